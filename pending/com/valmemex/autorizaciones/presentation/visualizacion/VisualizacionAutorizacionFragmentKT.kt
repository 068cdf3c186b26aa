/*
 * Shows one authorization request as a stepper: a details step and, depending on the request's
 * last state and its documents, a document-manager step. onCreateView hands the authorization to
 * the view model, picks one or two steps, adds the step fragments and starts collecting the view
 * model's result flows. Sending documents goes from the document step into
 * setViewModelGestorDocumentos, then to the view model, and the outcome returns through those
 * flows as notifications and back navigation. PDF downloads are handed to WorkManager after
 * permission callbacks, with the download parameters read from the tray that opened this screen.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.valmemex.autorizaciones.presentation.bandeja.BandejaAutorizacionesFragmentKT
import com.valmemex.autorizaciones.presentation.pasos.Paso1_VisualizacionAutorizacionFragmentKT
import com.valmemex.autorizaciones.utils.EnumEstadoAutorizacion
import com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT
import com.valmemex.common.entity.autorizaciones.EnvioDocumentacionModelKT
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.gestornotificaciones.NotificationType
import com.valmemex.common.gestornotificaciones.interfaces.IGestorNotificaciones
import com.valmemex.common.enums.ModoGestor
import com.valmemex.common.enums.ModuloGestor
import com.valmemex.common.interfaces.IDialogoSeleccionMultiple
import com.valmemex.common.interfaces.IFireBase
import com.valmemex.common.interfaces.INavigationController
import com.valmemex.common.interfaces.IPermissionsListener
import com.valmemex.common.interfaces.IRegisterResult
import com.valmemex.common.interfaces.IUtils
import com.valmemex.common.presentation.estadoexpediente.EstadoExpedienteObject
import com.valmemex.common.presentation.registerfragment.ResultModel
import com.valmemex.autorizaciones.interfaces.IDescargaAutorizacion
import com.valmemex.autorizaciones.interfaces.IEnvioDocumentacion
import com.valmemex.autorizaciones.interfaces.IVisualizacionAutorizacion
import com.valmemex.gestordocumentos.presentation.GestorDocumentosFragment
import com.valmemex.gestordocumentos.service.DownloadServiceWorker
import com.valmemex.jsmovil.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The no-argument constructor lets the system re-create the screen; the secondary constructor
 * opens it with data. Each step fragment receives this instance as its listener, so their
 * callbacks land in the overrides below.
 */
@AndroidEntryPoint
class VisualizacionAutorizacionFragmentKT() : StepFragments(),
    IVisualizacionAutorizacion, IEnvioDocumentacion, IPermissionsListener, IGestorNotificaciones,
    IDescargaAutorizacion, IRegisterResult {

    /**
     * The tray given to the second constructor. When the system re-creates this screen with the
     * no-argument constructor, the tray that opened it, which sits in the same fragment manager
     * under the tag "bandejaAutorizaciones".
     */
    val pFragment: BandejaAutorizacionesFragmentKT by lazy { baseFragmentReference ?: parentFragmentManager.findFragmentByTag("bandejaAutorizaciones") as BandejaAutorizacionesFragmentKT }
    private var baseFragmentReference: BandejaAutorizacionesFragmentKT? = null
    /**
     * Step ids: passed to each step fragment as its position and stored in listaSteps.
     */
    private val PASO1_AUTORIZACION = 1
    private val PASO2_GESTORDOCUMENTOS = 2

    /**
     * Stays -1 until onCreateView sets it to 1 or 2; the when that adds the step fragments only
     * has branches for those two values.
     */
    private var TOTAL_STEPS_AUTORIZACION = -1
    private val viewModel: VisualizacionAutorizacionViewModelKT by viewModels()
    // The authorization travels in the arguments, which the system gives back when it re-creates
    // the screen with the no-argument constructor.
    val autorizacionSolicitud: AutorizacionSolicitudModelKT by lazy { requireArguments().getParcelable<AutorizacionSolicitudModelKT>("BUNDLE_AUTORIZACION")!! }
    /**
     * Assigned in every branch of the state check in onCreateView, before any use.
     */
    lateinit var listaSteps: ArrayList<Int>
    /**
     * Only the secondary constructor sets it and it is not put in the arguments, so after the
     * system re-creates the screen it is null.
     */
    private var fileApiUrl: String? = null
    /**
     * Download requests and their parameters go to the tray, not to this fragment's own
     * IDescargaAutorizacion methods.
     */
    val iDescargaAutorizacionInterface: IDescargaAutorizacion by lazy { pFragment }

    /**
     * Must be followed by the primary constructor call so the fragment can still be re-created
     * without arguments.
     */
    constructor(
        baseFragmentReference: BandejaAutorizacionesFragmentKT,
        autorizacionSolicitud: AutorizacionSolicitudModelKT,
        fileApiBaseUrl: String
    ) : this() {
        this.baseFragmentReference = baseFragmentReference
        arguments = Bundle().apply { putParcelable("BUNDLE_AUTORIZACION", autorizacionSolicitud) }
        this.fileApiUrl = fileApiBaseUrl
    }

    /**
     * Called after the per-case setup in onCreateView, so its habilitarFinalizar call is the last
     * one made; finishing is enabled unless the view model's manager mode is Visualizador.
     */
    private fun configurarStepper() {

        super.habilitarFinalizar(viewModel.obtenerModoGestor() != ModoGestor.Visualizador.value)
        super.habilitarStepNumbers(false)
    }

    /**
     * Two-step editing: one forward label per step, "next" on step 1 and "final" on step 2.
     */
    private fun configurarStepperDosPasosEdicion() {

        super.habilitarFinalizar(true)
        super.customizarNavigationButtosForward(
            arrayListOf(
                getString(R.string.next_button_action_2),
                getString(R.string.final_button_action)
            )
        )
        super.habilitarStepNumbers(false)
        super.habilitarNavigationButtons(true)
    }

    /**
     * Two-step read-only: step 1 forwards to the documents, and step 2 gets an empty forward
     * label.
     */
    private fun configurarStepperDosPasosVisualizacion() {

        super.habilitarFinalizar(false)
        super.customizarNavigationButtosForward(
            arrayListOf(
                getString(R.string.next_button_action_doc), ""
            )
        )
        super.habilitarStepNumbers(false)
        super.habilitarNavigationButtons(true)

    }

    /**
     * With a single step there is nowhere to move, so the navigation buttons are turned off.
     */
    private fun configurarStepperUnPaso() {

        super.habilitarFinalizar(false)
        super.habilitarStepNumbers(false)
        super.habilitarNavigationButtons(false)
    }

    /**
     * Results of sending complementary documentation. Each outcome has its own flow, so only one
     * matching handler runs per emission.
     */
    private fun definirCollects() {

        // collectLatest cancels an unfinished handler when a new value arrives. These collectors
        // follow the view's lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycleScope.launch {
            // On success the progress indicator is hidden, the success message shown, and
            // navigator.backPressedAnimation is then called.
            viewModel.successEnvioDocumentacionComplementaria.collectLatest {
                (contexto as IUtils).ocultarProgreso()
                (contexto as IUtils).ocultarProgreso()
                mostrarNotificacion(
                    NotificationType.RespuestaServiciosExito, getString(R.string.svr_msj_203_autorizacion)
                )
                navigator.backPressedAnimation()
                navigator.backPressedAnimation()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The error handlers each hide the progress indicator that
            // setViewModelGestorDocumentos showed before notifying.
            viewModel.noInternetEnvioDocumentacionComplementaria.collectLatest {
                noInternetNotificar()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.noAutenticadoEnvioDocumentacionComplementaria.collectLatest {
                noAutenticado()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fatalErrorEnvioDocumentacionComplementaria.collectLatest {
                fatalErrorNotificar()
            }
        }

        iniciarCollectDescargas()
    }

    /**
     * onAttach runs before onCreateView, so navigator is set by the time the collectors can use
     * it; a host that does not implement INavigationController fails here with a cast error.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as INavigationController
    }

    lateinit var navigator: INavigationController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The base URL and the authorization must reach the view model before the state check
        // below, which reads viewModel.autorizacionSolicitud and poseeDocumentos.
        val baseUrl = (contexto as IUtils).obtenerBaseUrl()
        viewModel.setBaseUrl(baseUrl)
        viewModel.inicializarVariables(autorizacionSolicitud, this)

        // Example: a request whose last state is Pendiente gets 2 editable steps; a closed request
        // with documents gets 2 read-only steps; one without documents gets only the details step.
        when (viewModel.autorizacionSolicitud.idUltimoEstado) {
            EnumEstadoAutorizacion.Pendiente.value, EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value -> {
                TOTAL_STEPS_AUTORIZACION = 2
                listaSteps = arrayListOf(PASO1_AUTORIZACION, PASO2_GESTORDOCUMENTOS)
                super.setTotalSteps(TOTAL_STEPS_AUTORIZACION)
                super.setearListaPasos(listaSteps)
                configurarStepperDosPasosEdicion()
            }

            else -> {
                // Outside the editable states the document step is only shown when there is
                // something to view.
                if (viewModel.poseeDocumentos()) {
                    TOTAL_STEPS_AUTORIZACION = 2
                    listaSteps = arrayListOf(PASO1_AUTORIZACION, PASO2_GESTORDOCUMENTOS)
                    super.setTotalSteps(TOTAL_STEPS_AUTORIZACION)
                    super.setearListaPasos(listaSteps)
                    configurarStepperDosPasosVisualizacion()

                } else {
                    TOTAL_STEPS_AUTORIZACION = 1
                    listaSteps = arrayListOf(PASO1_AUTORIZACION)
                    super.setTotalSteps(TOTAL_STEPS_AUTORIZACION)
                    super.setearListaPasos(listaSteps)
                    configurarStepperUnPaso()
                }

            }
        }
        // The adapter is started only after the step count and step list are set above.
        super.inicializarFragmentAdapter()
        configurarStepper()
        // The details step receives the step number, the total, the authorization, the host's file
        // URL and the view model's documentation-sending flag.
        val paso1 = Paso1_VisualizacionAutorizacionFragmentKT(
            this,
            PASO1_AUTORIZACION,
            TOTAL_STEPS_AUTORIZACION,
            autorizacionSolicitud,
            (contexto as IUtils).obtenerUrlArchivos(),
            viewModel.esEnvioDocumentacion
        )
        when (TOTAL_STEPS_AUTORIZACION) {
            1 -> {
                super.addStepFragment(paso1, "ONE")

            }

            2 -> {
                // Passed as the last argument of the document manager.
                val elevacionInferior = 8.0F

                val nombreDocumentoAutorizacion =
                    getString(R.string.nombre_archivo_autorizacion_anulacion)
                // The document manager's limits, mode, preloaded images and message all come from
                // the view model, so the mode it receives matches the one configurarStepper used.
                val fragmentoAdjuntarDocumentos = GestorDocumentosFragment.newInstance(
                    this,
                    viewModel.obtenerMinImagenes(),
                    viewModel.obtenerMaxImagenes(),
                    0,
                    0,
                    PASO2_GESTORDOCUMENTOS,
                    TOTAL_STEPS_AUTORIZACION,
                    ModuloGestor.Autorizaciones.value,
                    viewModel.obtenerModoGestor(),
                    viewModel.imagenesPrecargadas,
                    viewModel.obtenerMinImagenesAgregar(),
                    viewModel.obtenerMaxImagenesAgregar(),
                    viewModel.obtenerMensajeGestor(this),
                    nombreDocumentoAutorizacion,
                    elevacionInferior
                )

                // Steps are added in display order; the tags "ONE" and "TWO" identify them in the
                // stepper.
                super.addStepFragment(paso1, "ONE")
                super.addStepFragment(fragmentoAdjuntarDocumentos, "TWO")
            }
        }



        // Collectors start before the view is returned, so no flow emission after this point is
        // missed while the view lives.
        definirCollects()
        (contexto as IUtils).ocultarProgreso()

        (pFragment as IFireBase).generarLogFireBase(
            "Autorizaciones",
            "VisualizacionAutorizacionFragment.kt"
        )
        // The stepper's own layout is the view; the step fragments were registered above.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, not just once when the view is created.
        binding.contenedorPrincipal.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), R.color.grisClaro
            )
        )
    }

    /**
     * Asks for camera plus image access; from Android 13 (TIRAMISU) READ_MEDIA_IMAGES replaces
     * WRITE_EXTERNAL_STORAGE.
     */
    override fun buscarPorUbicacion() {

        val permisosRequeridosSDK = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        setListaPermisosNecesariosDefault(permisosRequeridosSDK)



        // The request code 12 comes back in ResultModel.funcion when permissions are granted.
        analizarPermisos(
            ResultModel(12),
            getString(R.string.detallePermisosCamaraYSD),
            getString(R.string.detallePermisosCamaraYSDManual),
            R.drawable.ic_camera
        )
    }

    override fun permisosOtorgados(jsonData: ResultModel) {

        // Only code 11 starts a download here; any other code falls through with no action.
        when (jsonData.funcion) {
            11 -> {
                val parametros = iDescargaAutorizacionInterface.getParametrosDescarga()
                // The tray must have download parameters by now; a null value throws here.
                descargarPDF(parametros!!)
            }
        }
    }

    /**
     * Shown through the host context rather than through this fragment's own mostrarNotificacion.
     */
    override fun buscarPorUbicacionSinGPS() {
        (contexto as IGestorNotificaciones).mostrarNotificacion(
            NotificationType.ValidacionesUiError, getString(R.string.sin_permisos)
        )
    }

    override fun permisosOtorgados(datosPermisos: Intent) {}

    override fun permisosRechazados() {

        // On Android 13+, if notification permission was among those requested, the download still
        // goes ahead through the tray, just without that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (listaPermisosNecesariosDefault.containsAll((listOf(Manifest.permission.POST_NOTIFICATIONS)))) {
                val parametros = iDescargaAutorizacionInterface.getParametrosDescarga()
                if (parametros != null) iDescargaAutorizacionInterface.descargarResumenPdf(parametros)
            }
        } else {
            // Before Android 13, denying storage writes only produces a warning and no download.
            if (listaPermisosNecesariosDefault.containsAll((listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)))) {
                mostrarNotificacion(
                    NotificationType.ValidacionesUiAdvertencia,
                    getString(R.string.permisos_archivos_denegados_error)
                )
            }
        }
    }

    /**
     * Delegated to the view model; its outcome arrives on the DescargaDocumento flows collected
     * below.
     */
    override fun descargarResumenPdf(params: DescargasModelUi) {
        viewModel.descargarResumenPdf(params)
    }

    private fun descargarPDF(params: DescargasModelUi) {

        // The keys are the names DownloadServiceWorker reads from its input data; the title is a
        // local string, and the file name and URL come from the parameters.
        val datos = Data.Builder()
            .putString("tituloNotificacionArchivo", getString(R.string.descarga_autorizacion_pdf))
            .putString("nombreArchivo", params.nombreArchivo)
            .putString("url", params.url).build()

        val downloadServiceRequest =
            OneTimeWorkRequest.Builder(DownloadServiceWorker::class.java).setInputData(datos)
                .build()
        // Enqueued as a one-time job with no constraints, so it runs under WorkManager,
        // independently of this screen.
        WorkManager.getInstance(requireContext()).enqueue(downloadServiceRequest)

    }

    /**
     * Download outcomes use collect, so each emission is handled in full, unlike the collectLatest
     * handlers above.
     */
    private fun iniciarCollectDescargas() {

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.successDescargaDocumento.collect {
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.noInternetDescargaDocumento.collect {
                noInternetNotificar()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.noAutenticadoDescargaDocumento.collect {
                noAutenticado()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fatalErrorDescargaDocumento.collect {
                fatalErrorNotificar()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The fragment's progress bar follows the view model's loading flag on every emission.
            viewModel.snackbarIsLoading.collect {
                binding.progressBarFragment.isVisible = it
            }

        }

    }

    /**
     * All notifications and dialogs are forwarded to the hosting activity, which must implement
     * IGestorNotificaciones.
     */
    override fun mostrarNotificacion(
        pTipoNotificacion: NotificationType, pMensaje: String, pTitulo: String
    ) {
        (activity as IGestorNotificaciones).mostrarNotificacion(
            pTipoNotificacion, pMensaje, pTitulo
        )
    }


    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (activity as IGestorNotificaciones).mostrarNotificacion(
            pTipoNotificacion, pMensaje
        )
    }

    override fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
        (activity as IGestorNotificaciones).mostrarDialogo(
            contexto,
            titulo,
            mensaje,
            icono,
            textoBotonPositivo,
            listenerPositivo,
            textoBotonNegativo,
            listenerNegativo
        )
    }

    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: ArrayList<String>,
        seleccion: IDialogoSeleccionMultiple?,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerfinalizar: DialogInterface.OnClickListener?
    ) {
    }

    override fun dismissDialogo() {

    }

    /**
     * Shared by the send and download collectors; it hides the global progress indicator first, so
     * a failed request does not leave it spinning.
     */
    fun noInternetNotificar() {

        (contexto as IUtils).ocultarProgreso()
        mostrarNotificacion(
            NotificationType.RespuestaServiciosError, getString(R.string.conectarseAInternet)
        )
    }

    /**
     * After the message the user is sent to login through the activity's navigation controller.
     */
    fun noAutenticado() {

        (contexto as IUtils).ocultarProgreso()
        (activity as IGestorNotificaciones).mostrarNotificacion(
            NotificationType.RespuestaServiciosNoAutenticado, getString(R.string.errorAlAutenticar)
        )

        (activity as INavigationController).redirectToLogin()
    }

    fun fatalErrorNotificar() {

        (contexto as IUtils).ocultarProgreso()
        // Example: the two strings are joined with a single space into one message.
        mostrarNotificacion(
            NotificationType.RespuestaServiciosError,
            getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde)
        )
    }

    /**
     * Stores the parameters in the view model; getParametrosDescarga reads them back.
     */
    fun setParametrosDescarga(pDescarga: DescargasModelUi) {
        viewModel.setParametrosDescarga(pDescarga)
    }

    /**
     * Returns the view model's current value, which is null until parameters have been set.
     */
    override fun getParametrosDescarga(): DescargasModelUi? {
        return viewModel.parametrosDescarga.value
    }

    /**
     * The state history comes from the view model, filled from the authorization in
     * inicializarVariables.
     */
    override fun obtenerEstados(): ArrayList<EstadoExpedienteObject> {
        return viewModel.obtenerEstados()
    }

    /**
     * Called with the chosen documents when the document step submits; the progress shown here is
     * hidden by whichever result flow answers.
     */
    override fun setViewModelGestorDocumentos(listaDocumentos: ArrayList<String>) {
        (contexto as IUtils).mostrarProgreso()

        // Ids come from the authorization held by the view model; the email is null when the
        // authorization has no detalle.
        val envioDocumentacion = EnvioDocumentacionModelKT(
            viewModel.autorizacionSolicitud.id,
            viewModel.autorizacionSolicitud.idServicio,
            viewModel.idPersona.toInt(),
            viewModel.autorizacionSolicitud.detalle?.email,
            viewModel.observaciones,
            listaDocumentos
        )

        // The result arrives asynchronously on the EnvioDocumentacionComplementaria flows
        // collected in definirCollects.
        viewModel.enviarDocumentacionComplementaria(envioDocumentacion)
    }
}
