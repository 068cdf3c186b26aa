/*
 * Shows a pharmacy order tray: a list of orders with pull-to-refresh and an add button, driven by
 * a response-state LiveData from BandejaPedidosViewModel. onAttach stores the host context and
 * onCreateView inflates the binding. onActivityCreated then builds the view model and
 * PedidosAdapter, attaches the adapter and starts observing. Each emitted EstadoRespuesta goes to
 * actualizarEstado, which switches between the list, empty, no-connection and error panels, pushes
 * orders into the view model and adapter, and hides the host's progress indicator.
 */
package com.valmemex.farmacia.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.UiHelper
import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.bindings.BandejaPedidosFarmaciaBinding
import com.valmemex.farmacia.entity.BandejaPedidosFarmaciaModel
import com.valmemex.farmacia.interfaces.BandejaPedidosNavigator
import app.network.client.auth.IAutenticador
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

/**
 * baseFragmentReference must implement IAutenticador, INavigatePedidosFarmacia and IFireBase, or
 * the casts below throw ClassCastException. The system re-creates this fragment with the
 * no-argument constructor, and then the host is the parent fragment that holds it.
 */
class BandejaPedidosFragment(baseFragmentReference: com.valmemex.farmacia.ui.BandejaPedidosFragment? = null) : Fragment() , BackPressHandler {

    /**
     * Resolved on first read and then cached, so the parent lookup runs only once; onCreateView
     * reads it first, when the fragment is already attached.
     */
    private val baseFragmentReference by lazy { baseFragmentReference ?: requireParentFragment() as com.valmemex.farmacia.ui.BandejaPedidosFragment }

    /**
     * Built in onActivityCreated over the view model's current list; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pedidosFarmaciaAdapter: PedidosAdapter

    private lateinit var viewModel: BandejaPedidosViewModel

    /**
     * Set in onAttach and cast to UiHelper on every state change, so the host activity must
     * implement UiHelper.
     */
    private lateinit var context: Context

    private lateinit var binding: BandejaPedidosFarmaciaBinding

    /**
     * Always reports the back press as handled, so this screen never passes it on.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * A null response or an unlisted state falls to the empty else branch and leaves the screen as
     * it is. Every branch except CARGANDO hides the progress indicator and stops the swipe
     * spinner.
     */
    private fun actualizarEstado(respuesta: EstadoRespuesta<RespuestaServicioModel
    .RespuestaServicioObjeto<ArrayList<BandejaPedidosFarmaciaModel>>>?) {

        when (respuesta?.estado) {

            Estado.EXITO -> {
                binding.linSinConexionSwipe.visibility = View.GONE
                binding.linErrorSwipe.visibility = View.GONE
                binding.fabAgregarPedidoFarmacia.visibility = View.VISIBLE
                // With null data the list and empty panels keep their previous visibility; only
                // the error, no-connection and add-button states change.
                if (respuesta.data != null) {
                    // A null or empty Modelo both become an empty list, so listaPedidos is never
                    // null after a success.
                    if (respuesta.data?.Modelo?.isNotEmpty() == true) {
                        viewModel.listaPedidos.value = respuesta.data.Modelo!!
                    } else {
                        viewModel.listaPedidos.value = ArrayList()
                    }

                    // Example: three orders show the title and list and animate them in; zero
                    // orders hide both and show the empty-tray panel instead.
                    if (viewModel.listaPedidos.value!!.isNotEmpty()) {

                        binding.linSinPedidosFarmacia.visibility = View.GONE
                        binding.tvTituloBandejaPedidosFarmacia.visibility = View.VISIBLE
                        binding.rvBandejaPedidosFarmacia.visibility = View.VISIBLE
                        binding.rvBandejaPedidosFarmacia.scheduleLayoutAnimation()
                        (binding.rvBandejaPedidosFarmacia.adapter as PedidosAdapter).setData(
                            viewModel.listaPedidos.value!!
                        )
                    } else {
                        binding.rvBandejaPedidosFarmacia.visibility = View.GONE
                        binding.tvTituloBandejaPedidosFarmacia.visibility = View.GONE
                        binding.linSinPedidosFarmacia.visibility = View.VISIBLE
                    }

                }

                (context as UiHelper).ocultarProgreso()
                binding.swipeBandejaPedidosFarmacia.setRefreshing(false);
            }

            Estado.SIN_CONEXION_INTERNET -> {
                binding.linErrorSwipe.visibility = View.GONE
                binding.rvBandejaPedidosFarmacia.visibility = View.GONE
                binding.linSinConexionSwipe.visibility = View.VISIBLE
                binding.tvTituloBandejaPedidosFarmacia.visibility = View.GONE
                binding.linSinPedidosFarmacia.visibility = View.GONE
                binding.fabAgregarPedidoFarmacia.visibility = View.GONE
                (context as UiHelper).ocultarProgreso()
                binding.swipeBandejaPedidosFarmacia.setRefreshing(false);
            }

            // Clears every panel before handing control to the host's login redirect, so nothing
            // stale shows behind it.
            Estado.NO_AUTENTICADO -> {
                binding.linSinConexionSwipe.visibility = View.GONE
                binding.linErrorSwipe.visibility = View.GONE
                binding.rvBandejaPedidosFarmacia.visibility = View.GONE
                binding.tvTituloBandejaPedidosFarmacia.visibility = View.GONE
                binding.linSinPedidosFarmacia.visibility = View.GONE
                binding.fabAgregarPedidoFarmacia.visibility = View.GONE
                (context as UiHelper).ocultarProgreso()
                binding.swipeBandejaPedidosFarmacia.setRefreshing(false);
                (baseFragmentReference as IAutenticador).redirectToLogin()
            }
            // Shows progress only; the later terminal state hides it again.
            Estado.CARGANDO -> {
                (context as UiHelper).mostrarProgreso()
            }
            Estado.ERROR -> {
                binding.rvBandejaPedidosFarmacia.visibility = View.GONE
                binding.linSinConexionSwipe.visibility = View.GONE
                binding.tvTituloBandejaPedidosFarmacia.visibility = View.GONE
                binding.linSinPedidosFarmacia.visibility = View.GONE
                binding.linErrorSwipe.visibility = View.VISIBLE
                binding.fabAgregarPedidoFarmacia.visibility = View.GONE
                (context as UiHelper).ocultarProgreso()
                binding.swipeBandejaPedidosFarmacia.setRefreshing(false);
            }
            else -> {

            }
        }

    }

    /**
     * Shows progress at once, before any state arrives. Each call reads respuestaPedidos again,
     * which calls the repository again, and registers a new observer tied to the view lifecycle.
     * The swipe listener relies on this to reload.
     */
    private fun observarPedidos() {

        (context as UiHelper).mostrarProgreso()

        viewModel.respuestaPedidos.observe(
            viewLifecycleOwner,

            Observer { respuesta -> actualizarEstado(respuesta) }

        )
    }

    /**
     * Runs only while the list has no adapter, so a repeat call keeps the existing adapter and
     * layout manager.
     */
    fun bindearAdapters(){
        if(binding.rvBandejaPedidosFarmacia.adapter == null){
            binding.rvBandejaPedidosFarmacia.layoutManager = LinearLayoutManager(context,
                RecyclerView.VERTICAL, false)
            binding.rvBandejaPedidosFarmacia.adapter = pedidosFarmaciaAdapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so the view model and its order list outlive configuration
        // changes of the view.
        viewModel = ViewModelProviders.of(this).get(BandejaPedidosViewModel::class.java)

        // The non-null assertion holds because the view model's init stores an empty list.
        pedidosFarmaciaAdapter = PedidosAdapter(baseFragmentReference, viewModel.listaPedidos.value!!)

        // Attach the adapter before observing, because a success response casts the list's adapter
        // to PedidosAdapter.
        bindearAdapters()

        observarPedidos()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Runs before onActivityCreated, so binding exists when bindearAdapters and actualizarEstado
     * use it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with attachToRoot false; the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.bandejaPedidosFarmacia,
            container,
            false
        )

        // Pull-to-refresh reruns observarPedidos, which shows progress and observes a fresh
        // repository response.
        binding.swipeBandejaPedidosFarmacia.setOnRefreshListener {
            observarPedidos()
        }

        // Clicking the add button asks the host, cast to BandejaPedidosNavigator, to show the
        // new-order screen.
        binding.fabAgregarPedidoFarmacia.setOnClickListener(View.OnClickListener { (baseFragmentReference as BandejaPedidosNavigator).mostrarAltaPedido() })

        (baseFragmentReference as FirebaseLogger).generarLogFireBase("Farmacia", "BandejaPedidosFarmaciaFragment.kt")

        return binding.root
    }
}
