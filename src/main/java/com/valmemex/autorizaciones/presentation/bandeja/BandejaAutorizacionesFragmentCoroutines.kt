/*
 * Shows the user's authorization tray, drives it from a ViewModel's loading states and forwards
 * navigation requests to the section root. onAttach stores the context, onCreateView inflates the
 * binding and wires the refresh, add-button and tutorial listeners, and onActivityCreated then
 * gets the ViewModel, builds the adapter, registers the observer and starts the first load. Each
 * Estado that arrives is turned into one screen state: the list, the empty panel, the
 * no-connection panel, the error panel or a token update. The mostrandoTutorial flag is shared by
 * the result handler, the tutorial tap listener and the back-press handler, so the circles are
 * opened once and collapsed once.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmemex.autorizaciones.AutorizacionesColors
import com.valmemex.autorizaciones.LayoutIds
import com.valmemex.autorizaciones.bindings.BandejaBaseBinding
import com.valmemex.autorizaciones.contracts.AutorizacionNavigator
import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.TipoPracticaModel
import com.valmemex.autorizaciones.presentation.AutorizacionesBaseFragment
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.helpers.CircleAnimator
import com.valmemex.common.helpers.CoroutineHelper
import com.valmemex.farmacia.entity.FtpModel
import com.valmemex.networkservices.models.estado.Estado

/**
 * Inbox of authorizations; navigation requests are forwarded to pFragment, and contexto must
 * implement UiHelper or the progress casts throw.
 */
class BandejaAutorizacionesFragmentCoroutines(baseFragmentReference: AutorizacionesBaseFragment? = null) : Fragment(),
    BackPressHandler, AutorizacionNavigator {

    /**
     * The section root given by the caller; when the system re-creates the tray with the
     * no-argument constructor, the section root that holds it.
     */
    private val pFragment: AutorizacionesBaseFragment by lazy { baseFragmentReference ?: requireParentFragment() as AutorizacionesBaseFragment }

    /**
     * Assigned in onCreateView and used by every handler, so nothing may touch it before the view
     * is inflated.
     */
    private lateinit var binding: BandejaBaseBinding
    /**
     * Built in onActivityCreated over the very list object that the ViewModel holds at that
     * moment.
     */
    lateinit var autorizacionesAdapter: ListaAutorizacionesAdapter
    /**
     * Set in onAttach, which runs before onCreateView and onActivityCreated, where it is needed
     * for the layout manager, the adapter and the UiHelper casts.
     */
    private lateinit var contexto: Context

    /**
     * Becomes true only when a successful load finds no authorizations. A tap on the tutorial
     * background or a back press clears it.
     */
    private var mostrandoTutorial: Boolean = false

    /**
     * Obtained with ViewModelProvider(this, …), so it is scoped to this fragment and not shared
     * with the parent.
     */
    private lateinit var mViewModel: BandejaAutorizacionesViewModelCoroutines

    companion object {
        /**
         * Passing the reference means pFragment uses it directly instead of casting the parent
         * fragment.
         */
        fun newInstance(baseFragmentReference: AutorizacionesBaseFragment) = BandejaAutorizacionesFragmentCoroutines(
            baseFragmentReference
        )
    }

    /**
     * This runs after onCreateView, so binding already exists. The adapter has to be created
     * before bindearAdapters, and the observer is registered before buscarAutorizaciones is
     * called.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().let {
            val vm = ViewModelProvider(this,
                BandejaAutorizacionesViewModelFactory(it.application)
            ).get(BandejaAutorizacionesViewModelCoroutines::class.java)
            mViewModel = vm
            // The list is reset to a new ArrayList before the adapter is built on that same
            // object, so the !! on the next line holds.
            mViewModel.listaAutorizaciones.value = ArrayList()
            autorizacionesAdapter = ListaAutorizacionesAdapter(
                this, contexto, mViewModel.listaAutorizaciones.value!!
            )
            bindearAdapters()
            definirObservables()
            obtenerListadoAutorizaciones()
        }
    }

    private fun definirObservables() {
        // Only a non-null result of take() reaches the handler. Because it is tied to
        // viewLifecycleOwner, no updates arrive after the view is destroyed.
        mViewModel.respuestaAutorizaciones.observe(viewLifecycleOwner) { respuesta ->
            respuesta.take()?.let { handleResponseObtenerListadoAutorizaciones(it) }
        }
    }

    /*** HANDLE RESPONSES */

    private fun handleResponseObtenerListadoAutorizaciones(estado: Estado) {
        // Each branch sets the visibility of every panel it touches and stops the swipe spinner.
        // Any other Estado is ignored.
        when (estado) {
            Estado.CARGANDO -> (contexto as UiHelper).mostrarProgreso()
            Estado.EXITO -> {
                binding.linSinConexionSwipe.visibility = View.GONE
                binding.linErrorSwipe.visibility = View.GONE
                binding.fabAgregarAutorizacion.visibility = View.VISIBLE
                (contexto as UiHelper).ocultarProgreso()
                binding.swipeBandejaAutorizaciones.isRefreshing = false
                // The list is shown only if authorizations, practices and members are all non-null
                // and non-empty. For example, 3 authorizations with an empty member list still
                // show the "no authorizations" panel.
                if (mViewModel.listaAutorizaciones.value != null &&
                    mViewModel.listaAutorizaciones.value!!.isNotEmpty() &&
                    mViewModel.listaPracticas.value != null &&
                    mViewModel.listaPracticas.value!!.isNotEmpty() &&
                    mViewModel.listaSocios.value != null &&
                    mViewModel.listaSocios.value!!.isNotEmpty()
                ) {
                    binding.linSinAutorizaciones.visibility = View.GONE
                    binding.tvTituloBandejaAutorizaciones.visibility = View.VISIBLE
                    binding.rvBandejaAutorizaciones.visibility = View.VISIBLE
                    // The layout animation is scheduled before the adapter receives the data, so
                    // it plays on the redraw that notifyDataSetChanged triggers.
                    binding.rvBandejaAutorizaciones.scheduleLayoutAnimation()
                    (binding.rvBandejaAutorizaciones.adapter as ListaAutorizacionesAdapter)
                        .setData(
                            mViewModel.listaAutorizaciones.value!!
                        )
                    (binding.rvBandejaAutorizaciones.adapter as ListaAutorizacionesAdapter).notifyDataSetChanged()
                } else {
                    binding.rvBandejaAutorizaciones.visibility = View.GONE
                    binding.tvTituloBandejaAutorizaciones.visibility = View.GONE
                    binding.linSinAutorizaciones.visibility = View.VISIBLE
                }
                // With no authorizations, show the tutorial pointing to the add button
                if (mViewModel.listaAutorizaciones.value?.isEmpty()!!) {
                    mostrandoTutorial = true
                    CircleAnimator().showCircles(
                        binding.tutCirculoPulso1,
                        binding.tutCirculoPulso2,
                        binding.tutCirculoFondo,
                        binding.tutCirculoBlanco,
                        binding.linMensajeTutAutorizaciones
                    )
                }
            }
            // Only the no-connection panel stays visible. The add button is hidden and the spinner
            // is stopped.
            Estado.SIN_CONEXION_INTERNET -> {
                (contexto as UiHelper).ocultarProgreso()
                binding.linErrorSwipe.visibility = View.GONE
                binding.rvBandejaAutorizaciones.visibility = View.GONE
                binding.linSinConexionSwipe.visibility = View.VISIBLE
                binding.tvTituloBandejaAutorizaciones.visibility = View.GONE
                binding.linSinAutorizaciones.visibility = View.GONE
                binding.fabAgregarAutorizacion.visibility = View.GONE
                binding.swipeBandejaAutorizaciones.isRefreshing = false
            }
            // Same as the no-connection case, except that the error panel is the one left visible.
            Estado.ERROR -> {
                (contexto as UiHelper).ocultarProgreso()
                binding.rvBandejaAutorizaciones.visibility = View.GONE
                binding.linSinConexionSwipe.visibility = View.GONE
                binding.tvTituloBandejaAutorizaciones.visibility = View.GONE
                binding.linSinAutorizaciones.visibility = View.GONE
                binding.linErrorSwipe.visibility = View.VISIBLE
                binding.fabAgregarAutorizacion.visibility = View.GONE
                binding.swipeBandejaAutorizaciones.isRefreshing = false
            }
            // Every panel and the add button are hidden, but unlike the other branches the
            // progress indicator is not dismissed here. Refreshing the token is then handed to
            // CoroutineHelper with the section root and the context.
            Estado.NO_AUTENTICADO -> {
                binding.linSinConexionSwipe.visibility = View.GONE
                binding.linErrorSwipe.visibility = View.GONE
                binding.rvBandejaAutorizaciones.visibility = View.GONE
                binding.tvTituloBandejaAutorizaciones.visibility = View.GONE
                binding.linSinAutorizaciones.visibility = View.GONE
                binding.fabAgregarAutorizacion.visibility = View.GONE
                binding.swipeBandejaAutorizaciones.isRefreshing = false
                CoroutineHelper.updateToken(pFragment, contexto)
            }
            else -> {}
        }
    }

    /*** SERVICES ***/

    private fun obtenerListadoAutorizaciones() {
        // Both the first load and the swipe-to-refresh go through here. The results come back only
        // through the respuestaAutorizaciones observer.
        mViewModel.buscarAutorizaciones()
    }

    /*** ADAPTERS */

    fun bindearAdapters() {
        // The guard keeps repeated calls from replacing the layout manager and the adapter once
        // the adapter is attached.
        if (binding.rvBandejaAutorizaciones.adapter == null) {
            binding.rvBandejaAutorizaciones.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
            binding.rvBandejaAutorizaciones.adapter = autorizacionesAdapter
        }
    }

    /*** NAVIGATION */

    override fun navegarNuevaAutorizacion(
        practicas: ArrayList<TipoPracticaModel>,
        socios: ArrayList<SocioModel>
    ) {
        // All navigation methods below forward unchanged to the section root, which owns the
        // screen transitions.
        pFragment.navegarNuevaAutorizacion(practicas, socios)
    }

    override fun navegarEnvioDocumentacionAutorizacion(autorizacion: AutorizacionModel) {
        pFragment.navegarEnvioDocumentacionAutorizacion(autorizacion)
    }

    override fun navegarVisualizacionAutorizacion(autorizacion: AutorizacionModel) {
        pFragment.navegarVisualizacionAutorizacion(autorizacion)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, LayoutIds.bandejaAutorizaciones,
            container, false
        )

        // A pull to refresh starts a new search, and the EXITO, ERROR and SIN_CONEXION branches
        // turn the spinner off again.
        binding.swipeBandejaAutorizaciones.setOnRefreshListener { obtenerListadoAutorizaciones() }
        binding.swipeBandejaAutorizaciones.setColorSchemeResources(
            AutorizacionesColors.swipeRefreshPrimary,
            AutorizacionesColors.swipeRefreshTertiary,
            AutorizacionesColors.swipeRefreshSecondary
        )
        // The click reads the practice and member lists with !!. In the handler, the button is
        // made visible only by the EXITO branch.
        binding.fabAgregarAutorizacion.setOnClickListener {
            navegarNuevaAutorizacion(
                mViewModel.listaPracticas.value!!,
                mViewModel.listaSocios.value!!
            )
        }

        // The flag check means only the first tap after the tutorial opens collapses the circles.
        // Later taps do nothing.
        binding.tutCirculoFondo.setOnClickListener {
            if (mostrandoTutorial) {
                CircleAnimator().collapseCircles(
                    binding.tutCirculoPulso1,
                    binding.tutCirculoPulso2,
                    binding.tutCirculoFondo,
                    binding.tutCirculoBlanco,
                    binding.linMensajeTutAutorizaciones
                )
                mostrandoTutorial = false
            }
        }

        // Logs a visit with the section name and a file label as its two arguments.
        pFragment.generarLogFireBase("Autorizaciones", "BandejaAutorizacionesFragment.kt")

        return binding.root
    }

    /**
     * While the tutorial is showing, a back press collapses it and returns false. Otherwise it
     * returns true without touching the view.
     */
    override fun onBackPressed(): Boolean {
        return if (mostrandoTutorial) {
            CircleAnimator().collapseCircles(
                binding.tutCirculoPulso1,
                binding.tutCirculoPulso2,
                binding.tutCirculoFondo,
                binding.tutCirculoBlanco,
                binding.linMensajeTutAutorizaciones
            )
            mostrandoTutorial = false
            false
        } else {
            true
        }
    }

    override fun navegarAltaPedidoMedicamentoFtp(medicamentosFtp: ArrayList<FtpModel>) {
    }

    fun navegarBandeja() {}

}
