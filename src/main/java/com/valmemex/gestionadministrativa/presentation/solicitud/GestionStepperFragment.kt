/*
 * Drives the request form from creation to send. onCreateView registers the document step and the
 * observations step. onActivityCreated loads SolicitudViewModel with the request type, partner
 * name and category. The document step reports its attachment list through
 * setViewModelGestorDocumentos. The observations step calls enviarObservaciones, which stores the
 * text and observes mViewModel.enviar(), and procesarRespuesta turns each state into progress,
 * notification, refresh, token retry or a login redirect. contexto must implement UiHelper and
 * FragmentRefresher, and parentFragment must implement NotificationView, IAutenticador and
 * FirebaseLogger, or the casts throw.
 */
package com.valmemex.gestionadministrativa.presentation.solicitud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.enums.SeccionReclamo
import com.valmemex.common.enums.TipoCambioSolicitud
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.contracts.UiHelper
import com.valmemex.gestionadministrativa.R
import com.valmemex.gestionadministrativa.presentation.AltaGestionAdministrativaFragment
import com.valmemex.gestionadministrativa.interfaces.mensajes.MensajeListener
import upload.enums.AccessLevel
import app.upload.vm.GestorDocumentosFragment
import app.files.DocumentsViewModelHolder
import app.network.client.auth.IAutenticador
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.stepper.StepperFragment

/**
 * Hosts a two-step stepper: document upload first, then observations. The request is sent when the
 * observations step hands its text back through enviarObservaciones.
 */
class GestionStepperFragment(
    parentFragmentReference: AltaGestionAdministrativaFragment? = null,
    private var tipoSolicitud: Int = 0,
    private var categoria: Int = 0,
    private var socioSeleccionado: String = ""
) : StepperFragment(), MensajeListener, DocumentsViewModelHolder {

    // The section root that opens this form, or, when the system re-creates it, the parent that holds it
    private val parentFragment: AltaGestionAdministrativaFragment by lazy { parentFragmentReference ?: requireParentFragment() as AltaGestionAdministrativaFragment }

    /**
     * firstStep and secondStep are the numbers handed to each child step, and totalSteps is their
     * count; pasos must hold the same numbers in the order the steps are added in onCreateView.
     */
    private val firstStep = 1
    private val totalSteps = 2
    private val secondStep = 2
    private val pasos = arrayListOf(1, 2)
    private lateinit var mViewModel: SolicitudViewModel
    /**
     * Becomes true only after the first NO_AUTENTICADO whose token refresh succeeds and is never
     * set back, so any later NO_AUTENTICADO in this fragment's life goes straight to login.
     */
    private var tokenRetried = false

    /**
     * A null response gives a null estado, which, like any state not listed, falls into the empty
     * else, so the progress indicator stays as it was.
     */
    private fun procesarRespuesta(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>?) {
        val estado = respuesta?.estado
        when (estado) {
            // Hides progress, notifies through the parent section, then asks the hosting context
            // to refresh the fragment.
            Estado.EXITO -> {
                (contexto as UiHelper).ocultarProgreso()
                (parentFragment as NotificationView).mostrarNotificacion(
                    MessageType.RespuestaServiciosExito,
                    getString(R.string.solicitudGrabadaConExito)
                )
                (contexto as FragmentRefresher).refreshFragment()
            }
            // Hides progress and shows the no-connection message; the entered data stays in the
            // view model.
            Estado.SIN_CONEXION_INTERNET -> {
                (contexto as UiHelper).ocultarProgreso()
                (parentFragment as NotificationView).mostrarNotificacion(
                    MessageType.RespuestaServiciosSinConexion, getString(
                        R.string.verifiqueConexion)
                )
            }
            // The progress indicator stays visible during the retry; only the login path hides it.
            Estado.NO_AUTENTICADO -> {
                // Retry once with a refreshed token before sending the user to login
                if (!tokenRetried && (parentFragment as IAutenticador).actualizarToken()) {
                    tokenRetried = true
                    // Calls enviar() again and observes the new result, so the retried outcome
                    // runs back through procesarRespuesta.
                    observarViewModel()
                } else {
                    (contexto as UiHelper).ocultarProgreso()
                    (parentFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosNoAutenticado,
                        getString(R.string.errorAlAutenticar)
                    )
                    (parentFragment as IAutenticador).redirectToLogin()
                }
            }
            // Only shows progress; a later EXITO, ERROR, no-connection or login outcome hides it.
            Estado.CARGANDO -> {
                (contexto as UiHelper).mostrarProgreso()
            }
            Estado.ERROR -> {
                (contexto as UiHelper).ocultarProgreso()
                (parentFragment as NotificationView).mostrarNotificacion(
                    MessageType.RespuestaServiciosError,
                    getString(R.string.errorGenerarSolicitud)
                )
            }
            else -> {}
        }
    }

    /**
     * Matches tipoSolicitud against the first element of each TipoCambioSolicitud value; any other
     * value, such as 0 when the type was not given, gets the generic message.
     */
    private fun obtenerMensajeGestor(): String {
        return when (tipoSolicitud) {
            TipoCambioSolicitud.EnvioCertificadoEmbarazo.value.first -> {
                getString(R.string.mensajeGestorCertificadoEmbarazo)
            }
            TipoCambioSolicitud.EnvioCertificadoEstudiosNegatividad.value.first -> {
                getString(R.string.mensajeGestorNegatividad)
            }
            else -> {
                getString(R.string.mensajeGestorGenerico)
            }
        }
    }

    /**
     * Uses viewLifecycleOwner, so it needs a live view, and mViewModel must already be set in
     * onActivityCreated.
     */
    fun observarViewModel() {
        mViewModel.enviar().observe(viewLifecycleOwner, Observer { procesarRespuesta(it) })
    }

    /**
     * Called from ObservacionesFragment.esValidoContinuar with the typed text; progress is shown
     * before the send starts.
     */
    override fun enviarObservaciones(observaciones: String) {
        (contexto as UiHelper).mostrarProgreso()
        // The text is stored before enviar() is observed, so the request carries it.
        mViewModel.setObservaciones(observaciones)
        observarViewModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment; when the system re-creates it, the constructor values fall back
        // to 0 and an empty name, and the setters below pass those on.
        mViewModel = ViewModelProviders.of(this).get(
            SolicitudViewModel::class.java
        )
        mViewModel.setTipoCambio(tipoSolicitud)
        mViewModel.setApellidoNombre(socioSeleccionado)
        mViewModel.setIdEmpleador(categoria)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The step total and list are set before any step is added.
        super.setTotalSteps(totalSteps)
        super.setearListaPasos(pasos)
        // Receives this as the DocumentsViewModelHolder, so its attachment list comes back through
        // setViewModelGestorDocumentos, and firstStep of totalSteps as its position.
        val gestorDocumentosFragment = GestorDocumentosFragment.newInstance(
            this,
            1,
            5,
            0,
            0,
            firstStep,
            totalSteps,
            SeccionReclamo.GestionAdministrativa.value,
            AccessLevel.Alta.value,
            ArrayList(),
            0, 0, this.obtenerMensajeGestor()
        )
        // Receives this as the MensajeListener that ObservacionesFragment casts and calls; the
        // partner name goes into its arguments.
        val observacionesFragment = ObservacionesFragment.Factory.crear(
            this, secondStep,
            totalSteps, socioSeleccionado
        )
        // The adapter is created before the steps are added, and the add order makes ONE the first
        // step and TWO the second.
        super.inicializarFragmentAdapter()
        super.addStepFragment(gestorDocumentosFragment, "ONE")
        super.addStepFragment(observacionesFragment, "TWO")
        (parentFragment as FirebaseLogger).generarLogFireBase(
            getString(R.string.fireBaseSeccionGestionAdministrativa),
            getString(R.string.fireBaseEnvioDocumentacionFragment)
        )
        // Called last, so both steps are registered before the base class builds its view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Each report replaces the stored attachment list.
     */
    override fun setViewModelGestorDocumentos(listaDocumentos: ArrayList<String>) {
        mViewModel.setListaDocumentosAdjuntos(listaDocumentos)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
