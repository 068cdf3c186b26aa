/*
 * Shows a search box that, once the text reaches three characters, asks the view model for
 * matching practices and lists them. Picking a result hands it to a view model shared across the
 * navigation graph and closes this screen. The fragment owns the binding and the searchInProgress
 * and ultimoCodigoBuscado fields, which four collector classes read and reset when results or
 * login, session or server signals arrive. onViewCreated must build the adapter in initView before
 * bindearAdapters attaches it, and only then start the collectors.
 */
package com.valmemex.practicasliberadas.buscador

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.entity.practicasliberadas.BuscadorCodigoPracticaModel
import com.valmemex.common.entity.practicasliberadas.BuscadorPracticaModel
import com.valmemex.common.interfaces.BackPressListener
import com.valmemex.common.interfaces.IFireBase
import com.valmemex.common.interfaces.IUtils
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.databinding.FragmentBuscadorPracticasBinding
import compartido.SeleccionViewModel
import kotlinx.coroutines.launch

/**
 * Fragmento usado para buscar y mostrar practicas.
 */
class BuscadorPracticasFragment : BaseFragment(), BackPressListener {

    // View Variables
    internal lateinit var binding: FragmentBuscadorPracticasBinding
    /**
     * Created in initView; the collectors cast rvPracticas.adapter to this type, so it must be
     * attached before any result arrives.
     */
    private lateinit var listaPracticasAdapter: ListaPracticasAdapter

    // ViewModels
    internal val searchViewModel: CredencialesViewModel by viewModels()
    /**
     * Scoped to nav_graph_practicas, so the chosen practice outlives this fragment's popBackStack
     * and is readable by other screens in that graph.
     */
    internal val sharedViewModel: SeleccionViewModel by navGraphViewModels(R.id.nav_graph_practicas)

    // Data Variables
    private var practicas = ArrayList<BuscadorPracticaModel>()

    /**
     * Text of the last request sent. SearchResultsCollector compares it with the current query to
     * detect stale results, and swipe refresh resends it.
     */
    internal var ultimoCodigoBuscado = ""

    /**
     * While true, typing starts no new request. Each collector sets it back to false when a result
     * or error arrives.
     */
    internal var searchInProgress = false

    private fun bindearAdapters() {
        binding.rvPracticas.apply {
            // onDestroyView sets the adapter to null, so a recreated view passes this check and
            // attaches the same adapter again.
            if (this.adapter == null) {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = listaPracticasAdapter
            }
        }
    }

    private fun iniciarCollects() {
        // Each flow is collected in the view lifecycle scope, so collection is cancelled together
        // with the view whose binding the collectors use.
        viewLifecycleOwner.lifecycleScope.launch { searchViewModel.resultadoBusqueda().collect(SearchResultsCollector(this@BuscadorPracticasFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { searchViewModel.requiereLogin().collect(LoginRequiredCollector(this@BuscadorPracticasFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { searchViewModel.errorSesion().collect(SessionErrorCollector(this@BuscadorPracticasFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { searchViewModel.errorServidor().collect(ServerErrorCollector(this@BuscadorPracticasFragment)) }
    }

    private fun initView() {

        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

        binding.svFiltro.apply {
            this.queryHint = getString(R.string.queryHintSugerenciaBuscadorPractica)
            this.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
            this.isIconifiedByDefault = false
            this.clearFocus()
            this.requestFocus()
            this.onActionViewExpanded()
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(title: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(texto: String): Boolean {

                    // Short text clears the list without calling the view model; for example "ab"
                    // empties the list, while "abc" searches.
                    if (texto.length < 3) {
                        (binding.rvPracticas.adapter as ListaPracticasAdapter).setData(ArrayList())
                    } else {
                        // A keystroke during a running search is dropped here;
                        // SearchResultsCollector later sees that the query changed and searches
                        // again with the newer text.
                        if (!searchInProgress)
                            searchPracticas(texto)
                    }
                    return true
                }
            })

            setOnQueryTextFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    onSearchFocusChanged(this@apply, view, hasFocus)
                }
            })
        }


        listaPracticasAdapter = ListaPracticasAdapter(practicas, object : OnItemClickListener {
            override fun onClick(vista: View, i: Int) {
                (requireActivity() as IUtils).ocultarTeclado()
                // Reads from getData() so that index i matches the list currently shown, which
                // setData replaces after each result.
                sharedViewModel.seleccionarPractica(listaPracticasAdapter.getData()[i])
                findNavController().popBackStack()
            }
        })
    }

    /**
     * When the query field loses focus, focus is cleared from the whole search view as well.
     */
    private fun onSearchFocusChanged(searchView: SearchView, view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            searchView.clearFocus()
        }
    }

    /**
     * Refresh the search when swiping down
     */
    private fun onRefreshRequested() {
        // searchInProgress is not checked here, so a refresh sends a request even while another
        // one is running.
        searchPracticas(ultimoCodigoBuscado)
    }

    /**
     * Public so SearchResultsCollector can rerun it. The flag and ultimoCodigoBuscado are set
     * before the request so the collector compares the result against this text.
     */
    fun searchPracticas(codigoDescripcion: String) {
        searchInProgress = true
        ultimoCodigoBuscado = codigoDescripcion
        binding.pbCargando.visibility = View.VISIBLE
        searchViewModel.buscarPracticas(BuscadorCodigoPracticaModel(codigoDescripcion))
    }

    override fun onBackPressed() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentBuscadorPracticasBinding.inflate(inflater)

        (activity as IFireBase).generarLogFireBase(getString(R.string.tituloPracticasLiberadas),getString((R.string.buscadorPracticasFragment)))

        binding.swipeRefresh.setOnRefreshListener {
            onRefreshRequested()
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter when the view goes lets bindearAdapters attach it to the next
        // view.
        binding.rvPracticas.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindearAdapters()
        iniciarCollects()
    }


}
