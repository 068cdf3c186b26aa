/*
 * Reacts when the view model reports a server error. It ends the pending search state, hides both
 * progress indicators, resets the signal to null so it is not handled twice, and shows the
 * activity's server error. False and null values are ignored.
 */
package com.valmemex.practicasliberadas.buscador

import android.view.View
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import kotlinx.coroutines.flow.FlowCollector

internal class ServerErrorCollector(private val fragment: BuscadorPracticasFragment) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        handleServerState(value)
    }

    private fun handleServerState(value: Boolean?) {
        if (value == true) {
            fragment.searchInProgress = false
            fragment.binding.swipeRefresh.isRefreshing = false
            fragment.binding.pbCargando.visibility = View.GONE
            fragment.searchViewModel.errorServidor().value = null
            (fragment.requireActivity() as BaseFragmentActivity).mostrarErrorServidor()
        }
    }

}
