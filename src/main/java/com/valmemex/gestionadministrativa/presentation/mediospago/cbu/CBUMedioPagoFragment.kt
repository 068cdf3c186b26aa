/*
 * Runs a two-step stepper that registers a CBU bank-account payment method and sends it to the
 * server. Both step fragments get this fragment when they are created. setViewModelPaso1 stores
 * the bank-account model in the shared CBUMedioPagoViewModel, and setViewModelPaso2 stores the
 * observations and starts the save. guardarMedioPago adds the member's name and email from the
 * parent, observes the repository LiveData and passes each state to handleResponseGrabarMedioPago,
 * which drives the progress indicator, the notifications, the refresh and a single token-refresh
 * retry. The view model exists only after onActivityCreated, so the save path must not run
 * earlier.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.cbu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.gestionadministrativa.R
import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoCBU
import com.valmemex.gestionadministrativa.presentation.AltaGestionAdministrativaFragment
import com.valmemex.gestionadministrativa.interfaces.PerfilSocioProvider
import com.valmemex.gestionadministrativa.interfaces.mediospago.AltaMedioPagoCbuView
import com.valmemex.gestionadministrativa.interfaces.mediospago.AltaMedioPagoView
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.stepper.StepperFragment
import app.network.client.auth.IAutenticador

class CBUMedioPagoFragment(parentFragment: AltaGestionAdministrativaFragment? = null) : StepperFragment(), AltaMedioPagoCbuView, AltaMedioPagoView {
    /**
     * Set once a token refresh has led to a retry and never cleared, so in this instance any later
     * NO_AUTENTICADO response goes straight to the login redirect.
     */
    private var solicitudAutenticacionEnviada: Boolean = false
    /**
     * Step ids passed to each step fragment and to the stepper list; the total of 2 matches the
     * two fragments added in onCreateView.
     */
    private val PASO1_MEDIOPAGO_CBU: Int = 1
    private val PASO2_MEDIOPAGO_CBU: Int = 2
    private val TOTAL_STEPS_MEDIOPAGO_CBU: Int = 2
    // The section root that opens this form, or, when the system re-creates it, the parent that holds it
    private val pFragment: AltaGestionAdministrativaFragment by lazy { parentFragment ?: requireParentFragment() as AltaGestionAdministrativaFragment }
    /**
     * Order of the step ids given to setearListaPasos, matching the order in which ONE and TWO are
     * added.
     */
    var listaSteps = arrayListOf(PASO1_MEDIOPAGO_CBU, PASO2_MEDIOPAGO_CBU)

    /**
     * Assigned in onActivityCreated; as a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: CBUMedioPagoViewModel

    override fun mostrarProgreso() {
        (this.contexto as UiHelper).mostrarProgreso()
    }

    override fun ocultarProgreso() {
        (this.contexto as UiHelper).ocultarProgreso()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the request built up across the steps outlives configuration
        // changes.
        mViewModel = ViewModelProviders.of(this).get<CBUMedioPagoViewModel>(CBUMedioPagoViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The step count and the id list go to the stepper before its adapter is initialized and
        // the steps are added; the base onCreateView then builds and returns the stepper's view.
        super.setTotalSteps(TOTAL_STEPS_MEDIOPAGO_CBU)
        super.setearListaPasos(listaSteps)
        val oFragment1 = Paso1_GestionMedioPagoCBUFragment.newInstance(this, PASO1_MEDIOPAGO_CBU, TOTAL_STEPS_MEDIOPAGO_CBU)
        val oFragment2 = Paso2_GestionMedioPagoCBUFragment.newInstance(this, PASO2_MEDIOPAGO_CBU, TOTAL_STEPS_MEDIOPAGO_CBU)
        super.inicializarFragmentAdapter()
        super.addStepFragment(oFragment1, "ONE")
        super.addStepFragment(oFragment2, "TWO")

        // Log pantalla FireBase
        (pFragment as FirebaseLogger).generarLogFireBase(getString(R.string.fireBaseSeccionGestionAdministrativa), getString(R.string.fireBaseCBUMedioPagoFragment))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Maps one repository state to UI effects; a null response gives a null estado, which falls to
     * the else branch and does nothing.
     */
    private fun handleResponseGrabarMedioPago(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>?) {
        when (respuesta?.estado) {
            // Hides progress, shows the success message through the parent, then asks the host to
            // refresh the screen.
            Estado.EXITO -> {
                (this.contexto as UiHelper).ocultarProgreso()
                (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosExito, this.getString(R.string.solicitudGrabadaConExito))
                (this.contexto as FragmentRefresher).refreshFragment() // Refresco la pantalla
            }
            Estado.SIN_CONEXION_INTERNET -> {
                (this.contexto as UiHelper).ocultarProgreso()
                (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosSinConexion, this.getString(R.string.verifiqueConexion))
            }
            // Example: on the first NO_AUTENTICADO with a successful token refresh, the flag is
            // set, guardarMedioPago runs again and the method returns with progress still showing;
            // if the refresh fails, or the retried call is refused again, progress is hidden, an
            // error is shown and the user is sent to login.
            Estado.NO_AUTENTICADO -> {
                if (!solicitudAutenticacionEnviada) {
                    // Se intenta actualizar el token y reintentar el servicio una sola vez
                    if ((pFragment as IAutenticador).actualizarToken()) {
                        solicitudAutenticacionEnviada = true
                        guardarMedioPago()
                        return
                    }
                }
                (this.contexto as UiHelper).ocultarProgreso()
                (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado,this.getString(R.string.errorAlAutenticar))
                (pFragment as IAutenticador).redirectToLogin()
            }
            // Only shows progress; the final state that follows hides it.
            Estado.CARGANDO -> {
                (this.contexto as UiHelper).mostrarProgreso()
            }
            Estado.ERROR -> {
                (this.contexto as UiHelper).ocultarProgreso()
                (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosError, this.getString(R.string.errorGenerarSolicitud))
            }
            else -> {}
        }
    }

    /**
     * Name and email are written right before saving, after the step-1 model is set, because
     * setearDatosCuentaBancaria replaces the whole request object and would drop them. The
     * observer is tied to the view lifecycle, so it stops getting states once the view is
     * destroyed.
     */
    public fun guardarMedioPago() {
        mViewModel.setearDatosSocio((pFragment as PerfilSocioProvider).getNombreApellido(), (pFragment as PerfilSocioProvider).getEmail())
        mViewModel.guardarMedioPagoCBU().observe(viewLifecycleOwner,
                Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>?> { respuesta -> handleResponseGrabarMedioPago(respuesta) })
    }

    /**
     * This overload with a title goes to the host context, while the two-argument override below
     * goes to the parent fragment.
     */
    fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String, pTitulo: String) {
        (this.contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    /* Interface Implements */
    override fun refreshFragment() {
        (this.contexto as FragmentRefresher).refreshFragment()
    }

    override fun redirectToLogin() {
        (this.contexto as FragmentNavigator).redirectToLogin()
    }

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (pFragment as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    /**
     * Replaces the view model's request with this model, dropping any fields set on the earlier
     * object.
     */
    override fun setViewModelPaso1(modelo: AltaMedioPagoCBU) {
        mViewModel.setearDatosCuentaBancaria(modelo)
    }

    /**
     * Shows progress first, then stores the observations and starts the save; the step-1 model
     * must already be set for the request to carry the bank-account data.
     */
    override fun setViewModelPaso2(observaciones : String) {
        this.mostrarProgreso()
        mViewModel.setearObservaciones(observaciones)
        guardarMedioPago()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
