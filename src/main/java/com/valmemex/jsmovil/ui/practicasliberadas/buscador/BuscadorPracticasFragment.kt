/*
 * Lets the user search practices by code or description and hands the chosen one back to the
 * fragment that opened it. newInstance records the caller as the target fragment.
 * onActivityCreated builds the ViewModel, the search box and the adapter, then attaches the
 * adapter. Typing three or more characters calls buscarPractica, which observes the ViewModel's
 * LiveData and routes each state to mostrarEstado to toggle the list, progress bar and the empty,
 * error and offline panels. The buscando flag and terminoBusqueda keep one search in flight and
 * rerun the latest query when a stale result arrives. Choosing a row or pressing back delivers a
 * result and pops the back stack.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.buscador

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.UiHelper
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.binding.PracticasBaseBinding
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.CodeDescription
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.PracticeSummary
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.putParcelableExtra
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class BuscadorPracticasFragment : Fragment(), BackPressHandler {

    companion object {
        fun newInstance(contextoFragment: Fragment): BuscadorPracticasFragment {
            val bundle = Bundle()
            val fragment = BuscadorPracticasFragment()
            fragment.arguments = bundle
            // The caller gets request code 1 back as targetRequestCode. seleccionarPractica
            // dereferences targetFragment with !!, so instances are expected to come from here.
            fragment.setTargetFragment(contextoFragment, 1)
            return fragment
        }
    }

    private lateinit var binding: PracticasBaseBinding
    private lateinit var mViewModel: BuscadorViewModel
    private lateinit var listaPracticasAdapter: PracticaAdapter
    /**
     * Set to true by buscarPractica. It turns false on a success for the current query, a cleared
     * list, an error, no connection or no authentication. While it is true, text changes start no
     * new search.
     */
    private var buscando = false

    private var practicas: ArrayList<PracticeSummary> = ArrayList()
    /**
     * Holds the term of the last search started. Swipe-to-refresh reruns it, and mostrarEstado
     * compares it with the box to detect stale results.
     */
    private var terminoBusqueda = ""

    override fun onCreateView(
            inflater: (LayoutInflater),
            container: (ViewGroup?),
            savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.buscador_practicas_layout, container, false)
        // Pull-to-refresh repeats the last term, which is empty before any search has run.
        binding.swipeListadoPracticas.setOnRefreshListener {
            buscarPractica(terminoBusqueda)
        }
        return binding.root
    }

    /**
     * A null response falls to the empty else branch and changes nothing. CARGANDO only shows the
     * progress bar. Every other handled state hides the bar and stops the refresh spinner.
     */
    private fun mostrarEstado(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<PracticeSummary>>>?) {
        when (respuesta?.estado) {

            Estado.EXITO -> {
                binding.linErrorSwipe.visibility = GONE
                binding.linSinConexionSwipe.visibility = GONE
                // The results only apply if the query has not changed since the search started
                if (terminoBusqueda == binding.svFiltro.query.toString()) {
                    this.buscando = false
                    if (!respuesta?.data?.Modelo.isNullOrEmpty()) {
                        // The list is stored in the ViewModel's listadoPracticas, and the adapter
                        // is then fed from that value.
                        this.mViewModel.listadoPracticas.value = respuesta.data!!.Modelo!!
                        binding.linProductoNoEncontrado.visibility = GONE
                        binding.rvResultado.visibility = VISIBLE
                        binding.svFiltro.visibility = VISIBLE
                        binding.rvResultado.scheduleLayoutAnimation()
                        (binding.rvResultado.adapter as PracticaAdapter).setData(mViewModel.listadoPracticas.value!!)
                    } else {
                        // An empty Modelo, whether null or with zero items, clears the list and
                        // shows the not-found panel.
                        this.mViewModel.listadoPracticas.value = ArrayList()
                        (binding.rvResultado.adapter as PracticaAdapter).setData(mViewModel.listadoPracticas.value!!)
                        binding.linProductoNoEncontrado.visibility = VISIBLE
                    }
                } else {
                    // Stale result example: the search for "abc" returns while the box holds
                    // "abcd", so "abcd" is searched now, and buscando stays true through that
                    // call. If the box had been cut to "ab", the list is cleared instead.
                    if (binding.svFiltro.query.toString().length > 2) {
                        buscarPractica(binding.svFiltro.query.toString())
                    } else {
                        buscando = false
                        (binding.rvResultado.adapter as PracticaAdapter).setData(ArrayList())
                        binding.linProductoNoEncontrado.visibility = GONE
                    }
                }
                binding.progressBar.visibility = GONE
                binding.swipeListadoPracticas.isRefreshing = false
            }
            Estado.SIN_CONEXION_INTERNET -> {
                buscando = false
                binding.linErrorSwipe.visibility = GONE
                binding.rvResultado.visibility = GONE
                binding.svFiltro.visibility = GONE
                binding.linSinConexionSwipe.visibility = VISIBLE
                binding.swipeListadoPracticas.isRefreshing = false
                binding.progressBar.visibility = GONE
            }
            // Unlike ERROR and SIN_CONEXION_INTERNET, no panel is shown here; the list and search
            // box are only hidden.
            Estado.NO_AUTENTICADO -> {
                buscando = false
                binding.linSinConexionSwipe.visibility = GONE
                binding.linErrorSwipe.visibility = GONE
                binding.rvResultado.visibility = GONE
                binding.svFiltro.visibility = GONE
                binding.swipeListadoPracticas.isRefreshing = false
                binding.progressBar.visibility = GONE
            }
            Estado.CARGANDO -> {
                binding.progressBar.visibility = VISIBLE
            }
            Estado.ERROR -> {
                buscando = false
                binding.svFiltro.visibility = GONE
                binding.rvResultado.visibility = GONE
                binding.linSinConexionSwipe.visibility = GONE
                binding.linErrorSwipe.visibility = VISIBLE
                binding.swipeListadoPracticas.isRefreshing = false
                binding.progressBar.visibility = GONE
            }
            else -> {
            }
        }
    }

    private fun bindearAdapters() {
        // The null check stops rebinding while an adapter is attached. onDestroyView sets it to
        // null, so a recreated view is bound again.
        if (binding.rvResultado.adapter == null) {
            binding.rvResultado.layoutManager = LinearLayoutManager(binding.rvResultado.context, RecyclerView.VERTICAL, false)
            binding.rvResultado.adapter = listaPracticasAdapter
        }
    }

    /**
     * Must run before bindearAdapters, which reads the lateinit listaPracticasAdapter created
     * here.
     */
    private fun initView() {
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        binding.svFiltro.apply {
            queryHint = getString(R.string.queryHintSugerenciaBuscadorPractica)
            setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
            setIconifiedByDefault(false)
            clearFocus()
            requestFocus()
            onActionViewExpanded()
        }
        listaPracticasAdapter = PracticaAdapter(practicas, object : OnItemClickListener {
            override fun onClick(vista: View, position: Int) {
                // A click during a layout change can report NO_POSITION, which cannot index the
                // list.
                if (position == RecyclerView.NO_POSITION) return
                (context as UiHelper).esconderTeclado()
                seleccionarPractica(listaPracticasAdapter.practicas[position])
            }
        })
        binding.svFiltro.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(title: String): Boolean {
                // Returning false leaves submit to the SearchView's default handling; searches
                // here are driven only by text changes.
                return false
            }

            override fun onQueryTextChange(texto: String): Boolean {
                // Under three characters, the list is cleared without a search. From three
                // characters on, a search starts only when none is running, and later typing is
                // caught up in mostrarEstado.
                if (texto.length< 3) {
                     (binding.rvResultado.adapter as PracticaAdapter).setData(ArrayList())
                }else if(!buscando){
                    buscarPractica(texto)
                }
                // Returning true marks the change as handled by this listener.
                return true
            }
        })
        binding.svFiltro.setOnQueryTextFocusChangeListener(SearchFocusListener(binding.svFiltro))
    }

    fun buscarPractica(codigoDescripcion: String) {
        this.buscando = true
        this.terminoBusqueda = codigoDescripcion
        binding.progressBar.visibility = VISIBLE
        // Each call observes a new LiveData tied to the view lifecycle, so its observer is removed
        // when the view is destroyed.
        this.mViewModel.buscarPracticas(CodeDescription(codigoDescripcion)).observe(viewLifecycleOwner, Observer {
            mostrarEstado(it)
        })
    }

    fun seleccionarPractica(practica: PracticeSummary?) {
        buscando = false
        // Passes the pick straight to the target fragment's onActivityResult, with the activity's
        // intent carrying it under "practicaSeleccionada". A null value means nothing was chosen.
        targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK,
                requireActivity().intent.putParcelableExtra("practicaSeleccionada", practica))
        parentFragmentManager.popBackStack()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so it outlives
        // configuration changes.
        mViewModel = ViewModelProvider(this).get(BuscadorViewModel::class.java)
        binding.lifecycleOwner = this
        initView()
        bindearAdapters()
    }

    /**
     * Back reports a null selection and pops the back stack through seleccionarPractica.
     */
    override fun onBackPressed(): Boolean {
        this.seleccionarPractica(null)
        return false
    }

    override fun onDestroyView() {
        // Detaching drops the RecyclerView's reference to the adapter and lets bindearAdapters
        // attach it again on a new view.
        binding.rvResultado.adapter = null
        super.onDestroyView()
    }

}
