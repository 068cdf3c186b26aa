/*
 * Runs a two-step stepper for submitting an employer-data request: a documents step first, then
 * the employer form step. The documents step hands its attached list back through
 * setViewModelGestorDocumentos, and the form step calls mostrarDialogo with the entered contact
 * data. mostrarDialogo fills NuevoEmpleadorViewModel and starts observing the send result.
 * handleRespuesta then maps each state onto the progress indicator, notifications and a refresh
 * through the host (contexto) and the parent fragment. viewModel is assigned only in
 * onActivityCreated, so both callbacks need that to have run first.
 */
package com.valmemex.gestionadministrativa.empleador

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.enums.SeccionReclamo
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.contracts.UiHelper
import com.valmemex.gestionadministrativa.R
import com.valmemex.gestionadministrativa.presentation.AltaGestionAdministrativaFragment
import com.valmemex.gestionadministrativa.interfaces.PerfilSocioProvider
import com.valmemex.gestionadministrativa.interfaces.dialogos.DialogoConfirmacionListener
import upload.enums.AccessLevel
import app.upload.vm.GestorDocumentosFragment
import app.files.DocumentsViewModelHolder
import app.network.client.auth.IAutenticador
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.stepper.StepperFragment

class EmployerDataFragment(parentFragmentReference: AltaGestionAdministrativaFragment? = null) : StepperFragment(),
        DialogoConfirmacionListener,
        DocumentsViewModelHolder {

    // The section root that opens this form, or, when the system re-creates it, the parent that holds it
    private val parentFragment: AltaGestionAdministrativaFragment by lazy { parentFragmentReference ?: requireParentFragment() as AltaGestionAdministrativaFragment }

    /**
     * Step positions: the documents step sits at pasoInicial and the employer form at pasoFinal;
     * pasos lists both, and totalSteps equals its size.
     */
    private val pasoInicial = 1
    private val totalSteps = 2
    private val pasoFinal = 2
    private val pasos = arrayListOf(1, 2)
    private lateinit var viewModel: NuevoEmpleadorViewModel
    /**
     * Set after one successful token refresh and never reset here, so a later NO_AUTENTICADO on
     * this instance goes straight to login.
     */
    private var tokenRefreshed = false

    /**
     * Progress is shown before the request is prepared and stays visible until handleRespuesta
     * gets a final state; the name comes from the parent cast to PerfilSocioProvider, which throws
     * if the parent lacks that interface.
     */
    override fun mostrarDialogo(esNuevoEmpleador:Boolean, nEmpleador: String, tEmpleador:String, eEmpleador:String,observaciones: String) {
        (contexto as UiHelper).mostrarProgreso()
        viewModel.setApellidoNombre((parentFragment as PerfilSocioProvider).getNombreApellido())
        viewModel.setDatosContacto(esNuevoEmpleador,nEmpleador,tEmpleador,eEmpleador)
        viewModel.setObservaciones(observaciones)
        observarRespuesta()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same instance survives configuration changes while the
        // fragment lives.
        viewModel = ViewModelProviders.of(this).get(NuevoEmpleadorViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setTotalSteps(totalSteps)
        super.setearListaPasos(pasos)
        // This fragment is passed as the documents step's holder, which is how the attached list
        // reaches setViewModelGestorDocumentos.
        val docsFragment = GestorDocumentosFragment.newInstance(this,
            1,
            5,
            0,
            0,
            pasoInicial,
            totalSteps,
            SeccionReclamo.GestionAdministrativa.value,
            AccessLevel.Alta.value,
            arrayListOf(),
            0,
            0,
            obtenerMensajeGestor())

        val dataFragment = EmpleadorStepFragment.newInstance(this, pasoFinal, totalSteps)

        // Steps are added after the adapter is set up and in display order, documents as ONE, then
        // the employer form as TWO.
        inicializarFragmentAdapter()
        addStepFragment(docsFragment, "ONE")
        addStepFragment(dataFragment, "TWO")

        (parentFragment as FirebaseLogger).generarLogFireBase(getString(R.string.fireBaseSeccionGestionAdministrativa), getString(R.string.fireBaseSeccionDatosEmpleadorFragment))
        // The base class builds the view only after both steps are registered above.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setViewModelGestorDocumentos(listaDocumentos: ArrayList<String>) {
        viewModel.setListaDocumentosAdjuntos(listaDocumentos)
    }

    fun observarRespuesta() {
        // Each call runs enviar() again and observes the returned LiveData for the view's
        // lifetime, which is what lets the token retry resend the request.
        viewModel.enviar().observe(viewLifecycleOwner, Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
            handleRespuesta(it)
        })
    }

    private fun handleRespuesta(respuesta:EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>?){
        // A null response or an unlisted state falls through to the empty else and changes
        // nothing.
        when (respuesta?.estado) {
            Estado.EXITO -> {
                (contexto as UiHelper).ocultarProgreso()
                (parentFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosExito,getString(R.string.solicitudGrabadaConExito))
                (contexto as FragmentRefresher).refreshFragment()
            }
            Estado.ERROR -> {
                (contexto as UiHelper).ocultarProgreso()
                (parentFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosError,getString(R.string.errorGenerarSolicitud))
            }
            Estado.CARGANDO -> {
                (contexto as UiHelper).mostrarProgreso()
            }
            Estado.SIN_CONEXION_INTERNET -> {
                (contexto as UiHelper).ocultarProgreso()
                (parentFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosSinConexion,getString(R.string.verifiqueConexion))
            }
            Estado.NO_AUTENTICADO -> {
                // The token is refreshed only once before redirecting to login
                if(tokenRefreshed || !(parentFragment as IAutenticador).actualizarToken()){
                    (contexto as UiHelper).ocultarProgreso()
                    (parentFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado,getString(R.string.errorAlAutenticar))
                    (parentFragment as IAutenticador).redirectToLogin()
                }else {
                    // Trace: first NO_AUTENTICADO with actualizarToken() true sets the flag and
                    // resends; a second NO_AUTENTICADO then shows the error and redirects.
                    tokenRefreshed = true
                    observarRespuesta()
                }
            }
            else -> {}
        }
    }

    private fun obtenerMensajeGestor() = getString(R.string.mensajeGestorDatosEmpleador)
}
