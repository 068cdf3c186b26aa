/*
 * Builds a three-step stepper for one authorization: view it, manage its documents, then enter
 * observations and send the supplementary documentation. The document step reports its attached
 * list through setViewModelGestorDocumentos, and the observations step calls
 * setViewModelObservaciones, which stores the text and starts the send. The result comes back as
 * LiveData to handleResponseEnviarDocumentacionComplementaria, which drives progress,
 * notifications, a refresh, or one token refresh and resend. Whether documents can be added
 * depends on autorizacion.documentacionComplementaria(), which sets the step's access level, image
 * limits, message and whether finishing is enabled.
 */
package com.valmemex.autorizaciones.presentation.enviodocumentacion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.valmemex.autorizaciones.R
import com.valmemex.autorizaciones.contracts.ObservacionesView
import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.autorizaciones.presentation.AutorizacionesBaseFragment
import com.valmemex.autorizaciones.presentation.pasos.Paso1_VisualizacionAutorizacionFragment
import com.valmemex.autorizaciones.presentation.pasos.Paso4_ObservacionesFragment
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.contracts.ProfileStore
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.enums.SeccionReclamo
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.stepper.StepperFragment
import app.files.DocumentsViewModelHolder
import app.network.client.auth.IAutenticador
import app.upload.vm.GestorDocumentosFragment
import upload.enums.AccessLevel

class EnvioDocumentacionAutorizacionFragment(baseFragmentReference: AutorizacionesBaseFragment? = null,
                                             autorizacion: AutorizacionModel? = null,
                                             fileApiUrl: String? = null) : StepperFragment(), DocumentsViewModelHolder, ObservacionesView {

    // The authorization and the file URL travel in the arguments, which the system gives back when
    // it re-creates the screen with the no-argument constructor.
    init {
        if (autorizacion != null) arguments = Bundle().apply {
            putParcelable("BUNDLE_AUTORIZACION", autorizacion)
            putString("BUNDLE_FILE_API_URL", fileApiUrl)
        }
    }

    /**
     * Lazy, so the arguments are read on first use, after the init block or a restore has set
     * them; the !! throws if the key is absent, so the screen must be built with a non-null
     * authorization and file URL.
     */
    private val autorizacion: AutorizacionModel by lazy { requireArguments().getParcelable<AutorizacionModel>("BUNDLE_AUTORIZACION")!! }
    private val fileApiUrl: String by lazy { requireArguments().getString("BUNDLE_FILE_API_URL")!! }

    /**
     * Assigned in onActivityCreated; a step callback that arrives before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: EnvioDocumentacionAutorizacionViewModel

    // *** PASOS AUTORIZACION *** //
    private val PASO1_AUTORIZACION = 1
    /**
     * Each step number is passed to its step fragment and listed in listaSteps, and
     * TOTAL_STEPS_AUTORIZACION must equal the three addStepFragment calls in onCreateView.
     */
    private val PASO2_GESTORDOCUMENTOS = 2
    private val PASO3_OBSERVACIONES = 3
    private val TOTAL_STEPS_AUTORIZACION = 3

    //LISTA DE STEPS AUTORIZACION
    var listaSteps : ArrayList<Int> = arrayListOf(PASO1_AUTORIZACION,PASO2_GESTORDOCUMENTOS,PASO3_OBSERVACIONES)

    //BASEFRAGMENT (when the system re-creates this screen, the section root that holds it)
    private val pFragment : AutorizacionesBaseFragment by lazy { baseFragmentReference ?: requireParentFragment() as AutorizacionesBaseFragment }

    /**
     * Allows at most one token refresh and resend per fragment instance; it is never reset, so a
     * later NO_AUTENTICADO goes straight to login.
     */
    var solicitudAutenticacionEnviada = false;


    /**
     * CARGANDO shows progress and every other listed state hides it; a null response or an
     * unlisted state falls to else and changes nothing.
     */
    private fun handleResponseEnviarDocumentacionComplementaria(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>?) {
        when (respuesta?.estado) {
            // After the success notice the host is asked to refresh the fragment, so the
            // authorization shown afterwards is reloaded.
            Estado.EXITO -> {
                (contexto as UiHelper).ocultarProgreso()
                (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosExito,getString(R.string.documentacionComplementariaEnviadaExito))
                (contexto as FragmentRefresher).refreshFragment()

            }
            Estado.ERROR -> {
                (contexto as UiHelper).ocultarProgreso()
                (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosError, getString(R.string.errorGenerarSolicitud))
            }
            Estado.SIN_CONEXION_INTERNET -> {
                (contexto as UiHelper).ocultarProgreso()
                (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosSinConexion, getString(R.string.verifiqueConexion))
            }
            Estado.CARGANDO -> {
                (contexto as UiHelper).mostrarProgreso()
            }
            // On the first NO_AUTENTICADO, if actualizarToken returns true, the request is resent
            // and the method returns early so the progress stays up for the new request; otherwise
            // progress is hidden, the user is notified and sent to login.
            Estado.NO_AUTENTICADO -> {
                if (!solicitudAutenticacionEnviada) {
                    //Actualizar token.
                    if ((pFragment as IAutenticador).actualizarToken() ) {
                        solicitudAutenticacionEnviada = true
                        // Observes a new send call, whose result comes back through this same
                        // handler.
                        enviarDocumentacionComplementaria()
                        return
                    }
                }
                (contexto as UiHelper).ocultarProgreso()
                (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado, getString(R.string.errorAlAutenticar))
                (pFragment as IAutenticador).redirectToLogin()
            }
            else -> {

                }
            }
        }
        /**
         * Finishing is enabled only in edit mode, that is, when the authorization asks for
         * supplementary documentation.
         */
        private fun configurarStepper() {
            super.habilitarFinalizar(obtenerModoGestor() != AccessLevel.Visualizador.value)
        }

        private fun obtenerMinImagenesAlta(): Int {
            return 1
        }

        private fun obtenerMaxImagenesAlta(): Int {
            return 2
        }

        private fun obtenerImagenesPrecargadas(): ArrayList<String> {
            return autorizacion.obtenerListadoDocumentacion(fileApiUrl)
        }

        private fun obtenerMinImagenesAgregar(): Int {
            // With supplementary documentation 1 to 2 images may be added; without it both limits
            // are 0 and the step only shows the preloaded files.
            return if (autorizacion.documentacionComplementaria()) {
                1
            } else {
                0
            }
        }

        private fun obtenerMaxImagenesAgregar(): Int {
            return if (autorizacion.documentacionComplementaria()) {
                2
            } else {
                0
            }
        }

        /**
         * Single switch for the document step's mode; the add limits, the message and the finish
         * flag follow the same condition.
         */
        private fun obtenerModoGestor(): Int {
            return if (autorizacion.documentacionComplementaria()) {
                AccessLevel.Edicion.value
            } else {
                AccessLevel.Visualizador.value
            }
        }


        private fun obtenerMensajeGestor(): String {
            return if (autorizacion.documentacionComplementaria()) {
                "Por favor adjunte la documentación complementaria solicitada para continuar con la gestión del expediente."
            } else {
                "Documentación enviada."
            }
        }

        /**
         * Observes with viewLifecycleOwner, so it must be called while the view exists; each call
         * adds another observer.
         */
        fun enviarDocumentacionComplementaria() {
            mViewModel.enviarDocumentacionComplementaria().observe(viewLifecycleOwner, { result ->
                handleResponseEnviarDocumentacionComplementaria(result)
            })
        }

        private fun habilitarFinalizar() : Boolean {
            return obtenerModoGestor() != AccessLevel.Visualizador.value
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // Scoped to this fragment, so the same instance survives configuration changes; the
            // authorization and email are set again each time.
            mViewModel = ViewModelProvider(this).get(EnvioDocumentacionAutorizacionViewModel::class.java)
            mViewModel.setearAutorizacion(autorizacion)
            // contexto must implement ProfileStore, UiHelper and FragmentRefresher, or these casts
            // throw ClassCastException.
            mViewModel.setearEmail((contexto as ProfileStore).obtenerPerfilSocio().stringEmail)
        }

        override fun onCreateView(inflater: LayoutInflater,
                                  container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {
            // The step count, step list and finish flag are set before the step fragments are
            // added, and super.onCreateView runs last.
            super.setTotalSteps(TOTAL_STEPS_AUTORIZACION)
            super.setearListaPasos(listaSteps)
            configurarStepper()

            val paso1 = Paso1_VisualizacionAutorizacionFragment.newInstance(this,PASO1_AUTORIZACION,TOTAL_STEPS_AUTORIZACION,autorizacion,(contexto as UiHelper).getURLBase(),true)

            // Upload limits are 1 to 2 images, and the preloaded list is built from the
            // authorization's documents with fileApiUrl.
            val gestorDocumentos =
                GestorDocumentosFragment.newInstance(
                    this,
                    obtenerMinImagenesAlta(),
                    obtenerMaxImagenesAlta(),
                    0,
                    0,
                    PASO2_GESTORDOCUMENTOS,
                    TOTAL_STEPS_AUTORIZACION,
                    SeccionReclamo.Autorizaciones.value,
                    obtenerModoGestor(),
                    obtenerImagenesPrecargadas(),
                    obtenerMinImagenesAgregar(),
                    obtenerMaxImagenesAgregar(),
                    obtenerMensajeGestor()
                )

            val paso3 = Paso4_ObservacionesFragment.newInstance(this,PASO3_OBSERVACIONES,TOTAL_STEPS_AUTORIZACION, true)

            super.inicializarFragmentAdapter()
            // Fragments are added in the same order as the step numbers 1, 2 and 3.
            super.addStepFragment(paso1,"ONE")
            super.addStepFragment(gestorDocumentos,"TWO")
            super.addStepFragment(paso3,"THREE")

            (pFragment as FirebaseLogger).generarLogFireBase(
                "Autorizaciones",
                "EnvioDocumentacionAutorizacionFragment.kt"
            )
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        /**
         * Called by the document step; the list replaces the previous one and is read on the next
         * send.
         */
        override fun setViewModelGestorDocumentos(listaDocumentos: java.util.ArrayList<String>) {
            mViewModel.setListaDocumentosAdjuntos(listaDocumentos)
        }

        //*** INTERFACE OBSERVACIONES *** //
        override fun setViewModelObservaciones(
            observaciones: String?, latitud: String?, longitud: String?) {
            (contexto as UiHelper).mostrarProgreso()
            // A null observation is stored as an empty string; latitude and longitude are not
            // used.
            mViewModel.observaciones.value = observaciones ?: ""
            // Progress is shown before the send, and the CARGANDO state shows it again.
            enviarDocumentacionComplementaria()
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

    }
