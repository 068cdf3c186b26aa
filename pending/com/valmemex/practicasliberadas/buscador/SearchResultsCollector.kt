/*
 * Applies a search result to the fragment's list, but only when it answers the text still in the
 * search box. Otherwise it searches again with the newer text, or clears the list if that text is
 * too short. Afterwards it sets the result back to null, so the same value is not applied again.
 */
package com.valmemex.practicasliberadas.buscador

import android.view.View
import com.valmemex.common.entity.practicasliberadas.BuscadorPracticaModel
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultsCollector(private val fragment: BuscadorPracticasFragment) : FlowCollector<ArrayList<BuscadorPracticaModel>?> {

    override suspend fun emit(value: ArrayList<BuscadorPracticaModel>?) {
        handleResults(value)
    }

    private fun handleResults(value: ArrayList<BuscadorPracticaModel>?) {

        // Null is the cleared state this method writes at its end, so it carries no result.
        if (value == null) {
            return
        }

        val binding = fragment.binding
        // Stale check: if "abc" was sent but the box now reads "abcd", this result is dropped and
        // the else branch runs.
        if (fragment.ultimoCodigoBuscado == binding.svFiltro.query.toString()) {
            fragment.searchInProgress = false
            if (value.isNotEmpty()) {
                fragment.searchViewModel.listaPracticas().value = value
                binding.sinResultados.visibility = View.GONE
                binding.rvPracticas.visibility = View.VISIBLE
                binding.svFiltro.visibility = View.VISIBLE
                binding.rvPracticas.scheduleLayoutAnimation()
                (binding.rvPracticas.adapter as ListaPracticasAdapter).setData(fragment.searchViewModel.listaPracticas().value!!)
            } else {
                // An empty result still replaces the stored list, so earlier matches do not stay
                // on screen beside the no-results message.
                fragment.searchViewModel.listaPracticas().value = ArrayList()
                (binding.rvPracticas.adapter as ListaPracticasAdapter).setData(fragment.searchViewModel.listaPracticas().value!!)
                binding.sinResultados.visibility = View.VISIBLE
            }
        } else {
            // Same three-character minimum as onQueryTextChange. For example, a query now reading
            // "ab" clears the list and the flag instead of searching.
            if (binding.svFiltro.query.toString().length > 2) {
                fragment.searchPracticas(binding.svFiltro.query.toString())
            } else {
                fragment.searchInProgress = false
                (binding.rvPracticas.adapter as ListaPracticasAdapter).setData(ArrayList())
                binding.sinResultados.visibility = View.GONE
            }
        }

        binding.pbCargando.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false

        // Clean the value from the viewModel
        fragment.searchViewModel.resultadoBusqueda().value = null
    }

}
