/*
 * Shows the authorization tray: a pull-to-refresh list of authorizations loaded through
 * BandejaAutorizacionesViewModel, with separate panels for empty, offline and error results and a
 * redirect to login when the session is rejected. onAttach stores the context, onCreateView
 * inflates the layout and wires listeners, and onActivityCreated creates the view model and
 * adapter, binds the recycler and starts the first fetch. Every fetch result goes through
 * handleResponseObtenerListadoAutorizaciones, which sets panel visibility, writes the lists into
 * the view model's LiveData and hands the list to the adapter. Navigation requests are forwarded
 * to the section root pFragment, and mostrandoTutorial is shared by the tutorial overlay's show
 * and collapse paths.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.autorizaciones.AutorizacionesColors
import com.valmemex.autorizaciones.LayoutIds
import com.valmemex.autorizaciones.bindings.BandejaBaseBinding
import com.valmemex.autorizaciones.contracts.AutorizacionNavigator
import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.autorizaciones.entity.BandejaAutorizacionesModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.TipoPracticaModel
import com.valmemex.autorizaciones.presentation.AutorizacionesBaseFragment
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.helpers.CircleAnimator
import com.valmemex.farmacia.entity.FtpModel
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto

/**
 * The section root is optional here; newInstance always supplies it, and without it pFragment
 * falls back to the parent fragment.
 */
class BandejaAutorizacionesFragment(baseFragmentReference: AutorizacionesBaseFragment? = null) : Fragment(), BackPressHandler, AutorizacionNavigator {
    private lateinit var mViewModel: BandejaAutorizacionesViewModel
    private lateinit var contexto: Context
    private lateinit var binding: BandejaBaseBinding
    /**
     * Set to true when the empty-list tutorial circles are shown and back to false when they are
     * collapsed, so the backdrop click and back press collapse only an overlay that is showing.
     */
    private var mostrandoTutorial: Boolean = false
    /**
     * The section root given by the caller; when the system re-creates the tray with the
     * no-argument constructor, the section root that holds it.
     */
    private val pFragment: AutorizacionesBaseFragment by lazy { baseFragmentReference ?: requireParentFragment() as AutorizacionesBaseFragment }

    /**
     * Assigned in onActivityCreated; reading it earlier throws because it is lateinit.
     */
    lateinit var autorizacionesAdapter: ListaAutorizacionesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, LayoutIds.bandejaAutorizaciones, container, false)
        // Each pull-to-refresh starts a new fetch, which shows the progress indicator and observes
        // a new result.
        binding.swipeBandejaAutorizaciones.setOnRefreshListener { obtenerListadoAutorizaciones() }
        binding.swipeBandejaAutorizaciones.setColorSchemeResources(AutorizacionesColors.colorPrimary, AutorizacionesColors.colorSecondary, AutorizacionesColors.colorTertiary)
        // Uses the lists written by the last successful response; the button is made visible only
        // in the EXITO branch and hidden in every other outcome.
        binding.fabAgregarAutorizacion.setOnClickListener { navegarNuevaAutorizacion(mViewModel.listaPracticas?.value!!,mViewModel.listaSocios?.value!!)  }

        binding.tutCirculoFondo.setOnClickListener {
            if (mostrandoTutorial) {
                val cAnim = CircleAnimator()
                cAnim.collapseCircles(binding.tutCirculoPulso1, binding.tutCirculoPulso2, binding.tutCirculoFondo, binding.tutCirculoBlanco, binding.linMensajeTutAutorizaciones)
                mostrandoTutorial = false
            }
        }
        // This is the first read of pFragment in the lifecycle, so the lazy section-root lookup
        // happens here.
        pFragment.generarLogFireBase("Autorizaciones", "BandejaAutorizacionesFragment.kt")
        return binding.root
    }

    /**
     * A null response has a null estado, matches no branch, and leaves the screen unchanged.
     */
    private fun handleResponseObtenerListadoAutorizaciones(respuesta: EstadoRespuesta<RespuestaServicioObjeto<BandejaAutorizacionesModel>>?) {
        when (respuesta?.estado) {
            Estado.EXITO -> {
                binding.linSinConexionSwipe.visibility = View.GONE; binding.linErrorSwipe.visibility = View.GONE
                binding.fabAgregarAutorizacion.visibility  = View.VISIBLE

                // When data is null the lists keep their previous values, but the error panels are
                // still hidden and progress is still stopped below.
                if (respuesta.data != null) {
                    if (respuesta.data!!.Modelo!!.listaAutorizaciones != null) {
                        // A missing list becomes an empty list, so the empty check and the
                        // tutorial check below see zero items instead of null.
                        mViewModel.listaAutorizaciones?.value= respuesta.data!!.Modelo!!.listaAutorizaciones as ArrayList<AutorizacionModel>}
                    else
                    { mViewModel.listaAutorizaciones?.value = arrayListOf()}
                    mViewModel.listaPracticas?.value = respuesta.data!!.Modelo!!.listaPracticas as ArrayList<TipoPracticaModel>
                    // Partners are written only when the view model exposes that LiveData.
                    if (mViewModel.listaSocios != null){mViewModel.listaSocios?.value =respuesta.data!!.Modelo!!.listaSocios as ArrayList<SocioModel>}
                    // Example: three authorizations hide the empty panel, show the title and list,
                    // replay the layout animation and pass the three items to the adapter; zero
                    // items show only the empty panel.
                    if (!mViewModel.listaAutorizaciones?.value.isNullOrEmpty()) {
                        binding.linSinAutorizaciones.visibility = View.GONE
                        binding.tvTituloBandejaAutorizaciones.visibility  = View.VISIBLE
                        binding.rvBandejaAutorizaciones.visibility = View.VISIBLE
                        binding.rvBandejaAutorizaciones.scheduleLayoutAnimation()
                        // This is the adapter installed by bindearAdapters, which runs before the
                        // first fetch.
                        val adapter = binding.rvBandejaAutorizaciones.adapter as ListaAutorizacionesAdapter
                        adapter.setData(mViewModel.listaAutorizaciones?.value!!)
                    } else
                    { binding.rvBandejaAutorizaciones.visibility = View.GONE; binding.tvTituloBandejaAutorizaciones.visibility = View.GONE; binding.linSinAutorizaciones.visibility = View.VISIBLE}
                }

                (contexto as UiHelper).ocultarProgreso();
                // The swipe spinner is stopped in every terminal branch so the list can be pulled
                // again.
                binding.swipeBandejaAutorizaciones.isRefreshing = false

                // Sin autorizaciones: se muestra el tutorial del botón de alta
                if (mViewModel.listaAutorizaciones?.value!!.isEmpty()) {
                    // The flag is set before the animation starts so a back press during it can
                    // already collapse the overlay.
                    mostrandoTutorial = true
                    val cAnim = CircleAnimator()
                    cAnim.showCircles(binding.tutCirculoPulso1, binding.tutCirculoPulso2, binding.tutCirculoFondo, binding.tutCirculoBlanco, binding.linMensajeTutAutorizaciones)
                }

            }
            // Offline hides the list, title, empty and error panels and the add button, leaving
            // only the offline panel visible.
            Estado.SIN_CONEXION_INTERNET -> {
                binding.linErrorSwipe.visibility = View.GONE; binding.rvBandejaAutorizaciones.visibility = View.GONE; binding.linSinConexionSwipe.visibility = View.VISIBLE
                binding.tvTituloBandejaAutorizaciones.visibility = View.GONE; binding.linSinAutorizaciones.visibility = View.GONE; binding.fabAgregarAutorizacion.visibility  = View.GONE

                (contexto as UiHelper).ocultarProgreso()
                binding.swipeBandejaAutorizaciones.isRefreshing = false
            }
            Estado.NO_AUTENTICADO -> {
                binding.linSinConexionSwipe.visibility  = View.GONE; binding.linErrorSwipe.visibility = View.GONE
                binding.rvBandejaAutorizaciones.visibility  = View.GONE; binding.tvTituloBandejaAutorizaciones.visibility = View.GONE
                binding.linSinAutorizaciones.visibility = View.GONE; binding.fabAgregarAutorizacion.visibility  = View.GONE

                (contexto as UiHelper).ocultarProgreso()
                binding.swipeBandejaAutorizaciones.isRefreshing = false

                // The tray is cleared first, then the section root is asked to send the user to
                // login.
                pFragment.redirectToLogin()
            }
            Estado.ERROR -> {
                binding.rvBandejaAutorizaciones.visibility = View.GONE; binding.linSinConexionSwipe.visibility = View.GONE
                binding.tvTituloBandejaAutorizaciones.visibility = View.GONE; binding.linSinAutorizaciones.visibility = View.GONE; binding.linErrorSwipe.visibility = View.VISIBLE
                binding.fabAgregarAutorizacion.visibility  = View.GONE

                (contexto as UiHelper).ocultarProgreso()
                binding.swipeBandejaAutorizaciones.isRefreshing = false
            }
            // Loading only shows progress; panels and the swipe spinner keep their current state.
            Estado.CARGANDO -> { (contexto as UiHelper).mostrarProgreso() }
        }
    }

    /**
     * Each call creates a new observation tied to the view's lifecycle, so it is dropped when the
     * view is destroyed.
     */
    private fun obtenerListadoAutorizaciones() {
        (contexto as UiHelper).mostrarProgreso()
        mViewModel.obtenerListadoAutorizaciones().observe(viewLifecycleOwner, Observer {
            respuesta -> handleResponseObtenerListadoAutorizaciones(respuesta)
        })
    }

     /**
      * The layout manager and adapter are installed only the first time; later calls keep the
      * existing adapter and its data.
      */
     fun bindearAdapters() {
        val recycler = binding.rvBandejaAutorizaciones as RecyclerView
        if (recycler.adapter == null) {
            recycler.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
            recycler.adapter = autorizacionesAdapter
        }
    }




    /**
     * Order matters: the view model must exist before the adapter is seeded from its list, and the
     * recycler must hold the adapter before the response handler reads it back.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(BandejaAutorizacionesViewModel::class.java)
        // This fragment is passed along with the current list, so it is the object whose navegar
        // methods receive the adapter's callbacks.
        autorizacionesAdapter =  ListaAutorizacionesAdapter(this, contexto, mViewModel.listaAutorizaciones?.value!!)
        bindearAdapters()
        obtenerListadoAutorizaciones()
    }

    companion object {
        fun newInstance(baseFragmentReference : AutorizacionesBaseFragment) = BandejaAutorizacionesFragment(baseFragmentReference)
    }

    /**
     * Every later use of contexto casts it to UiHelper, so the hosting context must implement that
     * contract.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
    }

    /**
     * Returns false after collapsing a visible tutorial and true when no tutorial is showing.
     */
    override fun onBackPressed(): Boolean {
        if (mostrandoTutorial) {
            val cAnim = CircleAnimator()
            cAnim.collapseCircles(binding.tutCirculoPulso1, binding.tutCirculoPulso2, binding.tutCirculoFondo, binding.tutCirculoBlanco, binding.linMensajeTutAutorizaciones)
            mostrandoTutorial = false
            return false
        }
        return true
    }

    /**
     * Opening an authorization is delegated to the section root, which owns navigation between
     * screens.
     */
    override fun navegarVisualizacionAutorizacion(autorizacion: AutorizacionModel) {
        pFragment.navegarVisualizacionAutorizacion(autorizacion)
    }

    /**
     * Receives the lists captured by the add button and hands them to the section root for the
     * new-authorization screen.
     */
    override fun navegarNuevaAutorizacion(practicas: ArrayList<TipoPracticaModel>, socios: ArrayList<SocioModel>) {
        pFragment.navegarNuevaAutorizacion(practicas, socios)
    }

    override fun navegarAltaPedidoMedicamentoFtp(medicamentosFtp: ArrayList<FtpModel>) {
    }

    override  fun navegarEnvioDocumentacionAutorizacion(autorizacion : AutorizacionModel)
    {
        // Sending documents for an authorization is likewise handled by the section root.
        pFragment.navegarEnvioDocumentacionAutorizacion(autorizacion)
    }

    fun navegarBandeja() {}
}
