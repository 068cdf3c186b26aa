/*
 * Runs a four-step stepper that creates an authorization: choosing a service and member, required
 * documentation, attaching images, and observations. onCreateView copies the three argument lists
 * into the view model and builds one fragment per step. It registers them in order, resets the
 * form state and starts collecting the view model's save-result flows. Each step fragment gets
 * this fragment as its callback. Nearly every override here forwards a read or write to viewModel,
 * so all steps share one form state held outside any single step. The host activity, reached
 * through contexto, is cast to interfaces that supply the profile, the loader, authentication and
 * notifications.
 */
package com.valmemex.autorizaciones.presentation.alta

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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.valmemex.autorizaciones.interfaces.ICallBackDomicilio
import com.valmemex.autorizaciones.presentation.bandeja.BandejaAutorizacionesFragmentKT
import com.valmemex.autorizaciones.presentation.pasos.Paso1_AltaAutorizacionFragmentKT
import com.valmemex.autorizaciones.presentation.pasos.Paso2_DocumentacionRequeridaAutorizacionFragmentKT
import com.valmemex.autorizaciones.presentation.pasos.Paso4_ObservacionesFragmentKT
import com.valmemex.autorizaciones.presentation.pasos.adapter.ItemInfoRequeridaAutorizacionKT
import com.valmemex.common.entity.Documentos
import com.valmemex.common.entity.DomicilioPerfilModel
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.common.entity.PerfilSocioModel
import com.valmemex.common.entity.autorizaciones.AltaAutorizacionModelKT
import com.valmemex.common.entity.autorizaciones.CategoriasAutorizacionesModelKT
import com.valmemex.common.entity.autorizaciones.DetalleDomicilioEnvioMedicamentoModelKT
import com.valmemex.common.entity.autorizaciones.DocumentacionRequeridaServiciosModelKT
import com.valmemex.common.entity.autorizaciones.ServiciosModelKT
import com.valmemex.common.entity.autorizaciones.SocioModelKT
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.presentation.registerfragment.ResultModel
import com.valmemex.jsmovil.JsMovil
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.domain.Result
import com.valmemex.common.gestornotificaciones.interfaces.IGestorNotificaciones
import com.valmemex.common.interfaces.IAltaAutorizacionView
import com.valmemex.common.interfaces.IFireBase
import com.valmemex.common.interfaces.INavigationController
import com.valmemex.common.interfaces.IPerfilSocioModel
import com.valmemex.common.interfaces.IRefreshFragment
import com.valmemex.common.interfaces.IRegisterResult
import com.valmemex.common.interfaces.IUtils
import app.network.client.auth.IAutenticador
import dagger.hilt.android.AndroidEntryPoint
import notificaciones.NotificationType
import modulos.TipoModulo
import modogestor.ModoGestor
import gestordocumentos.GestorDocumentosFragment
import almacenamiento.PerfilSocioLocalStorage
import navegador.UrlOpener
import permisos.IPermissionsListener
import callbacks.IAltaViewModelCallbacks
import callbacks.IDocumentacionListener
import callbacks.IGestorDocumentos
import callbacks.IStepperNavigation
import acciones.IAltaFragmentActions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Four-step stepper fragment for creating an authorization. Construct it through the secondary
 * constructor, which gives pFragment and the three lists that onCreateView reads; the system
 * re-creates it with the no-argument constructor.
 */
@AndroidEntryPoint
class AltaAutorizacionFragmentKT() : Hilt_AltaAutorizacionFragmentKT(), IAltaAutorizacionView,
    IPermissionsListener, ICallBackDomicilio, IAltaViewModelCallbacks, IAltaFragmentActions,
    IAutenticador, IGestorDocumentos, IDocumentacionListener, IStepperNavigation, IRegisterResult {

    /**
     * The tray given to the secondary constructor. When the system re-creates this screen with the
     * no-argument constructor, the tray that opened it, which sits in the same fragment manager
     * under the tag "bandejaAutorizaciones".
     */
    val pFragment: BandejaAutorizacionesFragmentKT by lazy { baseFragmentReference ?: parentFragmentManager.findFragmentByTag("bandejaAutorizaciones") as BandejaAutorizacionesFragmentKT }
    /**
     * Set only by the secondary constructor. It stays null after the system re-creates the
     * fragment, which is when pFragment falls back to the tag lookup.
     */
    private var baseFragmentReference: BandejaAutorizacionesFragmentKT? = null
    // The lists travel in the arguments, which the system gives back when it re-creates the screen.
    val listaSocios: ArrayList<SocioModelKT> by lazy { requireArguments().getParcelableArrayList<SocioModelKT>("BUNDLE_LISTA_SOCIOS")!! }
    val listaServicioSalud: ArrayList<ServiciosModelKT> by lazy { requireArguments().getParcelableArrayList<ServiciosModelKT>("BUNDLE_LISTA_SERVICIOS_SALUD")!! }
    val listaCategorias: ArrayList<CategoriasAutorizacionesModelKT> by lazy { requireArguments().getParcelableArrayList<CategoriasAutorizacionesModelKT>("BUNDLE_LISTA_CATEGORIAS")!! }

    /**
     * Assigned only when the profile has a principal address. Reading this lateinit property
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var domicilioPrincipal: DomicilioPerfilModel
    /**
     * Assigned on both branches in onCreateView before step 1 and inicializarVariables read it.
     */
    private lateinit var domicilioEnvioMedicamento: DetalleDomicilioEnvioMedicamentoModelKT
    /**
     * Scoped to this fragment, so the form state outlives configuration changes. Step fragments
     * reach it only through this fragment's forwarding methods.
     */
    private val viewModel: AltaAutorizacionViewModelKT by viewModels()
    var solicitudAutenticacionEnviada = false
    /**
     * Assigned in onAttach from the host context. Reading it before attachment throws because it
     * is lateinit.
     */
    lateinit var navigator: INavigationController

    /**
     * Handed to the stepper superclass in onCreateView as the list of step numbers to display.
     */
    var listaSteps: ArrayList<Int> = arrayListOf(1, 2, 3, 4)
    /**
     * Step positions as passed to the step fragments. PASO2_GESTORDOCUMENTOS holds 3 and
     * PASO3_OBSERVACIONES holds 4, matching the order in which the four fragments are added.
     */
    private val PASO1_ALTA_AUTORIZACION = 1
    private val PASO2_DOCU_REQUERIDA = 2
    private val PASO2_GESTORDOCUMENTOS = 3
    private val PASO3_OBSERVACIONES = 4
    private val TOTAL_STEPS_ALTAAUTORIZACION = 4

    companion object

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Step count and step list are set on the superclass before any step fragment is added.
        super.setTotalSteps(TOTAL_STEPS_ALTAAUTORIZACION)
        super.setearListaPasos(listaSteps)
        // Turns on the stepper's finish action before the steps are built.
        configurarStepper()

        // Copy the lists into the view model before building step 1, which reads them from
        // viewModel. These reads sit outside the try, so a missing list throws here instead of
        // reaching the catch.
        viewModel.listaSocios = listaSocios
        // Step 1 receives these through viewModel, so they must be assigned before newInstance is
        // called below.
        viewModel.listaServicioSalud = listaServicioSalud
        viewModel.listaCategorias = listaCategorias

        // The host must implement IPerfilSocioModel. Otherwise this cast throws a
        // ClassCastException, which, being outside the try, is not turned into the fatal-error
        // notification.
        val perfil = (contexto as IPerfilSocioModel).obtenerPerfil()

        // Everything from the address setup to the flow collectors runs inside this try. Any
        // exception here shows a fatal-error notification, logs the message and redirects to login
        // instead of showing a partly built stepper.
        try {
            // Without a principal address, the delivery address is built with empty strings and
            // zeros, so step 1 still gets a non-null address object.
            if (perfil.DomicilioPrincipal == null) {
                domicilioEnvioMedicamento = DetalleDomicilioEnvioMedicamentoModelKT("", 0, "", "", "", "", "", "0", false)
            } else {
                domicilioPrincipal = perfil.DomicilioPrincipal!!
                // Copies the principal address fields one by one into the delivery-address model.
                // The last two arguments are the same "0" and false used in the empty case.
                domicilioEnvioMedicamento = DetalleDomicilioEnvioMedicamentoModelKT(
                    domicilioPrincipal.Calle, domicilioPrincipal.Numero, domicilioPrincipal.Departamento, domicilioPrincipal.Piso,
                    domicilioPrincipal.Edificio, domicilioPrincipal.Localidad, domicilioPrincipal.Provincia, "0", false)
            }

            // generar los fragments
            val firstStepFragment =
                Paso1_AltaAutorizacionFragmentKT.newInstance(
                    this,
                    PASO1_ALTA_AUTORIZACION,
                    TOTAL_STEPS_ALTAAUTORIZACION,
                    viewModel.listaServicios,
                    viewModel.listaServicioSalud,
                    viewModel.listaCategorias,
                    (contexto as IPerfilSocioModel).obtenerPerfil().Numero,
                    viewModel.listaSocios,
                    domicilioEnvioMedicamento
                )
            // Step 2 is created with only this callback and an empty list.
            val secondStepFragment =
                Paso2_DocumentacionRequeridaAutorizacionFragmentKT.newInstance(
                    this,
                    arrayListOf())
            // Image limits come from the helpers below: minimum 1, maximum 20 plus preloaded
            // images (none here), so 20, and the add limits are the same 1 and 20. The 3 is
            // followed by the total step count, the same step-number, step-count pair given to
            // steps 1 and 4.
            val thirdStepFragment = GestorDocumentosFragment.newInstance(
                this,
                obtenerMinImagenes(),
                obtenerMaxImagenes(),
                0,
                0,
                3,
                TOTAL_STEPS_ALTAAUTORIZACION,
                TipoModulo.Autorizaciones.value,
                obtenerModoGestor(),
                obtenerImagenesPrecargadas(),
                obtenerMinImagenesAgregar(),
                obtenerMaxImagenesAgregar(),
                obtenerMensajeGestor(),
                getString(R.string.nombre_archivo_autorizacion),
                8f
            )
            // Step 4 receives position 4 of 4.
            val fourthStepFragment = Paso4_ObservacionesFragmentKT.newInstance(
                this, PASO3_OBSERVACIONES, TOTAL_STEPS_ALTAAUTORIZACION,
                false
            )

            // The adapter must exist before steps are added. The order of the addStepFragment
            // calls is the order the steps appear, each under its tag "ONE" to "FOUR".
            super.inicializarFragmentAdapter()
            super.addStepFragment(firstStepFragment, "ONE")
            super.addStepFragment(secondStepFragment, "TWO")
            super.addStepFragment(thirdStepFragment, "THREE")
            super.addStepFragment(fourthStepFragment, "FOUR")

            // Resets the view model's form state, then starts the collectors. Both run only if
            // every step fragment was built without throwing.
            inicializarVariables()
            definirCollects()
        } catch (ex: java.lang.Exception) {
            // redirectAlLogin below also hides the loader and shows its own authentication
            // notification.
            fatalErrorNotificar()
            (pFragment as IFireBase).generarLogFireBase(
                "Autorizaciones",
                "[Catch permisos]AltaAutorizacionFragment.kt exception: ${ex.message}"
            )
            redirectAlLogin()
        }
        (pFragment as IFireBase).generarLogFireBase(
            "Autorizaciones",
            "AltaAutorizacionFragment.kt"
        )
        // The view is the superclass's stepper layout, which hosts the added step fragments.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The host activity must implement INavigationController, or the cast throws a
     * ClassCastException during attachment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as INavigationController
    }

    /**
     * Builds the camera-plus-storage permission list and hands it to the permission flow. It does
     * not involve location.
     */
    override fun buscarPorUbicacion() {
        // From Android 13 (TIRAMISU), READ_MEDIA_IMAGES is requested; earlier versions request
        // WRITE_EXTERNAL_STORAGE. Both variants also request CAMERA.
        val permissions: List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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

        // The list must be set before analizarPermisos runs, since that call checks the
        // permissions set here.
        setListaPermisosNecesariosDefault(permissions)
        // ResultModel(12) is passed along with two explanatory texts, one for the prompt and one
        // for manual granting, and a folder icon.
        analizarPermisos(
            ResultModel(12),
            getString(R.string.detallePermisosCamaraYSD), getString(R.string.detallePermisosCamaraYSDManual),
            R.drawable.ic_folder
        )
    }

    /**
     * Shows the missing-permissions message as a validation error through the host.
     */
    override fun buscarPorUbicacionSinGPS() {
        (contexto as IGestorNotificaciones).mostrarNotificacion(
            NotificationType.ValidacionesUiError,
            getString(R.string.sin_permisos)
        )
    }

    override fun permisosOtorgados(datosPermisos: Intent) {
    }

    override fun permisosOtorgados(jsonData: ResultModel) {
    }
    
    /**
     * Lets a step hide or show the stepper's own navigation buttons.
     */
    override fun visibilidadStepperNavigationButtons(pVisible: Boolean) {
        super.setNavigationVisibility(pVisible)
    }

    /**
     * Token refresh is delegated entirely to the host, and its Boolean result is returned
     * unchanged.
     */
    override fun actualizarElToken(): Boolean {
        return (contexto as IAutenticador).actualizarElToken()
    }

    /**
     * Order matters: the loader is hidden first, the tray shows the authentication error, and only
     * then does the host move to login.
     */
    override fun redirectAlLogin() {
        (contexto as IUtils).ocultarCargando()
        (pFragment as IGestorNotificaciones).mostrarNotificacion(
            NotificationType.RespuestaServiciosNoAutenticado,
            getString(R.string.errorAlAutenticar)
        )
        (contexto as IAutenticador).redirectAlLogin()
    }

    /**
     * Like most overrides that follow, this only reads or writes state kept in viewModel, so
     * values set in one step are seen by the others.
     */
    override fun obenerListaCategorias(): ArrayList<CategoriasAutorizacionesModelKT> {
        return viewModel.obtenerListaCategorias()
    }

    override fun addAllListaCategorias(listaCategoriasSalud: ArrayList<CategoriasAutorizacionesModelKT>) {
        viewModel.addAllListaCategorias(listaCategoriasSalud)
    }

    override fun obtenerListaServicioSalud(): ArrayList<ServiciosModelKT> {
        // The !! throws a NullPointerException if the view model has no list.
        return viewModel.obtenerListaServicioSalud()!!
    }

    fun addListaServicioSalud(servicio: ServiciosModelKT) {
        viewModel.addListaServicioSalud(servicio)
    }

    override fun checkNavigationButtonsVisibility(): Boolean {
        return super.checkNavigationVisibility()
    }

    /**
     * Always Alta mode, so the document manager starts a new document set rather than editing one.
     */
    private fun obtenerModoGestor(): Int {
        return ModoGestor.Alta.value
    }

    /**
     * Always returns a new empty list, so no images are preloaded.
     */
    private fun obtenerImagenesPrecargadas(): ArrayList<String>{
        var imagenesPrecargadas = ArrayList<String>()

        return imagenesPrecargadas
    }

    private fun obtenerMinImagenes(): Int{
        return 1
    }

    private fun obtenerMinImagenesAgregar(): Int{
        return 1
    }

    private fun obtenerMaxImagenes(): Int{
        // 20 plus the preloaded count. With the empty preloaded list this is 20.
        return 20 + obtenerImagenesPrecargadas().size
    }

    private fun obtenerMaxImagenesAgregar(): Int{
        // The add limit equals the overall maximum, 20.
        return obtenerMaxImagenes();
    }

    private fun obtenerMensajeGestor(): String{
        return getString(R.string.mensajeGestorGenerico);
    }

    override fun adaptarListasItem(): ArrayList<ItemInfoRequeridaAutorizacionKT> {
        return viewModel.adaptarListasItem()
    }

    override fun obtenerDocRequeridosAutorizacion(): ArrayList<DocumentacionRequeridaServiciosModelKT> {
        return viewModel.obtenerDocRequeridosAutorizacion()
    }

    override fun obtenerInfoRequeridaAutorizacion(): ArrayList<DocumentacionRequeridaServiciosModelKT> {
        return viewModel.obtenerInfoRequeridaAutorizacion()
    }

    override fun obtenerDatosFormulario(): AltaAutorizacionModelKT {
        return viewModel.obtenerDatosFormulario()
    }

    override fun setearDocRequeridosAutorizacion(docRequeridos: ArrayList<DocumentacionRequeridaServiciosModelKT>?) {
        viewModel.setearDocRequeridosAutorizacion(docRequeridos)
    }

    override fun obtenerIdServiciosArray(): Array<Int> {
        return viewModel.obtenerIdServiciosArray()
    }

    override fun obtenerIdCategoriasArray(): Array<Int> {
        return viewModel.obtenerIdCategoriasArray()
    }

    override fun obtenerObservaciones(): String {
        return viewModel.obtenerObservaciones()
    }

    /**
     * Uses activity rather than contexto. The activity must implement IGestorNotificaciones, and
     * it must be attached, or the cast fails.
     */
    fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (activity as IGestorNotificaciones).mostrarNotificacion(
            pTipoNotificacion,
            pMensaje
        )
    }

    fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ){
        TODO("Not yet implemented")
    }

    /**
     * Hides the loader before showing the connect-to-internet error, so the spinner never stays
     * over the message.
     */
    fun noInternetNotificar() {
        (contexto as IUtils).ocultarCargando()
        mostrarNotificacion(
            NotificationType.RespuestaServiciosError,
            getString(R.string.conectarseAInternet)
        )
    }

    /**
     * Unlike redirectAlLogin, this notifies through the activity and redirects with
     * INavigationController.redirectToLogin.
     */
    fun noAutenticado() {
        (contexto as IUtils).ocultarCargando()
        (activity as IGestorNotificaciones).mostrarNotificacion(
            NotificationType.RespuestaServiciosNoAutenticado, getString(R.string.errorAlAutenticar)
        )

        (activity as INavigationController).redirectToLogin()
    }

    /**
     * The message joins two string resources with a single space.
     */
    private fun fatalErrorNotificar() {
        (contexto as IUtils).ocultarCargando()
        mostrarNotificacion(
            NotificationType.RespuestaServiciosError,
            getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde)
        )
    }

    override fun permisosRechazados() {
    }

    /**
     * Clears the requirements list, sets the selected service to 0 and creates a fresh
     * AltaAutorizacionModelKT, so each stepper starts from an empty form.
     */
    private fun inicializarVariables() {
        viewModel.listadoRequerimientosServicio = ArrayList()
        viewModel.tipoServicioSeleccionada = 0
        viewModel.altaModel = AltaAutorizacionModelKT()

        val emailPerfil =
            (contexto as IPerfilSocioModel).obtenerPerfil()
                .MailRegistro
        viewModel.setearEmail(emailPerfil ?: "")
        viewModel.setearEmail(viewModel.perfil.stringEmail)
        // Uses the delivery address chosen in onCreateView, so this must run after that
        // assignment.
        viewModel.setearDomicilio(domicilioEnvioMedicamento)
        viewModel.setearNumeroSocio((contexto as IPerfilSocioModel).obtenerPerfil().Numero)
        // perfil del socio guardado localmente para el usuario actual
        val perfilSocioLocalStorage = PerfilSocioLocalStorage(JsMovil.getContext())
        // Loads the locally stored profile for the current user, or an empty PerfilSocioModel if
        // none is stored.
        viewModel.perfil = perfilSocioLocalStorage.obtenerPerfil(JsMovil.getUsuario()) ?: PerfilSocioModel()
        // Runs after the stored profile is loaded, so the member number set last comes from
        // viewModel.perfil.
        viewModel.setearNumeroSocio(viewModel.perfil.Numero)
    }

    override fun obtenerHabilitaDomicilio(): Boolean {
        return viewModel.obtenerHabilitaDomicilio()
    }

    /**
     * Linear search for the first service whose id equals the selected service type. It returns
     * null when the list is null or nothing matches. For example, right after inicializarVariables
     * the selection is 0, so the result is null unless some service has id 0.
     */
    override fun obtenerServicioSeleccionado(): ServiciosModelKT? {
        val listaServicioSalud = viewModel.listaServicioSalud
        val tipoServicioSeleccionada = viewModel.tipoServicioSeleccionada
        if (listaServicioSalud != null) {
            for (servicio in listaServicioSalud.withIndex()) {
                if (servicio.value.id == tipoServicioSeleccionada) {
                    return servicio.value
                }
            }
        }
        return null
    }

    override fun obtenerTipoPracticaSeleccionada(): Int {
        return viewModel.obtenerTipoPracticaSeleccionada()
    }

    override fun obtenerTipoServicioSeleccionado(): Int {
        return viewModel.tipoServicioSeleccionada
    }

    override fun setearTipoServicioSeleccionado(tipoServicio: Int) {
        viewModel.tipoServicioSeleccionada = tipoServicio
    }

    override fun setearInfoRequeridaAutorizacion(infoRequerida: ArrayList<DocumentacionRequeridaServiciosModelKT>?) {
        viewModel.setearInfoRequeridaAutorizacion(infoRequerida)
    }

    fun setearIdCategoriasArray(ids: Array<Int>) {
        viewModel.setearIdCategoriasArray(ids)
    }

    fun setearIdServiciosArray(ids: Array<Int>) {
        viewModel.setearIdServiciosArray(ids)
    }

    fun setearDomicilioSocioFormateado(domicilio: String) {
        viewModel.setearDomicilioSocioFormateado(domicilio)
    }

    override fun setearEmailContacto(emailContacto: String?) {
        viewModel.setearEmailContacto(emailContacto)
    }

    override fun setearObservaciones(obs: String) {
        viewModel.setearObservaciones(obs)
    }

    override fun setearHabilitaDomicilio(habilitaDomicilio: Boolean) {
        viewModel.setearHabilitaDomicilio(habilitaDomicilio)
    }

    override fun setearListaSociosAutorizacion(listaSocios: ArrayList<SocioModelKT>) {
        viewModel.setearListaSociosAutorizacion(listaSocios)
    }

    override fun setearLeyendaDomicilio(domicilioPerfilModel: DomicilioPerfilModel, sinDomicilio: Boolean) {
        viewModel.setearLeyendaDomicilio(domicilioPerfilModel, sinDomicilio)
    }

    /**
     * Member number and order are set before updateViewModelPaso1 receives the whole step-1 model.
     */
    override fun setViewModelPaso1(altaModel: AltaAutorizacionModelKT) {
        viewModel.setearNumeroSocio(altaModel.numeroSocio)
        viewModel.setearOrdenSocio(altaModel.ordenSocio)
        viewModel.updateViewModelPaso1(altaModel)
    }

    /**
     * Receives the list of documents from the document-manager step.
     */
    override fun setViewModelGestorDocumentos(listaDocumentos: ArrayList<String>){
        viewModel.actualizarListadoDocumentos(listaDocumentos);
    }

    override fun setearViewModelObservacionesAutorizacion(
        fechaPrescripcion: String?,
        fechaInternacion: String?,
        fechaCirugia: String?,
        nroSolicitudAAnular: String?,
        tipoPractica: Int?,
        apellidoNombreMedico: String?,
        observaciones: String?
    ) {
        // All seven observation fields go to the view model in one call, any of which may be null.
        viewModel.setearViewModelObservacionesAutorizacion(
            fechaPrescripcion,
            fechaInternacion,
            fechaCirugia,
            nroSolicitudAAnular,
            tipoPractica,
            apellidoNombreMedico,
            observaciones
        )
    }

    override fun setearNroSocioOtroSocio(nroSocio: Int) {
        viewModel.setearNroSocioOtroSocio(nroSocio)
    }

    override fun setearOrdenSocioOtroSocio(ordenSocio: Int) {
        viewModel.setearOrdenSocioOtroSocio(ordenSocio)
    }

    override fun setearNroSolicitudAAnular(nro: String) {
        viewModel.setearNroSolicitudAAnular(nro)
    }

    /**
     * Starts validation in the view model. The answer is read later through
     * estadoRespuestaValidarOtroSocio and obtenerMsjRespuestaOtroSocio.
     */
    override fun validarOtroSocio(nroSocio: Int, ordenSocio: Int) {
        viewModel.validarOtroSocio(nroSocio, ordenSocio)
    }

    override fun obtenerEsOtroSocioValido(): Boolean {
        return viewModel.obtenerEsOtroSocioValido()
    }

    override fun obtenerNroSocioOtroSocio(): Int {
        return viewModel.obtenerNroSocioOtroSocio()
    }

    override fun obtenerOrdenSocioOtroSocio(): Int {
        return viewModel.obtenerOrdenSocioOtroSocio()
    }

    override fun obtenerDomicilioOtroSocioFormateado(): String {
        return viewModel.domicilioOtroSocioFormateado
    }

    override fun obtenerDomicilioSocioFormateado(): String {
        return viewModel.obtenerDomicilioFormateadoSocio()
    }

    override fun obtenerDomicilioFormateadoOtroSocio(): String {
        return viewModel.obtenerDomicilioFormateadoOtroSocio()
    }

    override fun obtenerDomicilioFormateadoSocio(): String {
        return viewModel.obtenerDomicilioFormateadoSocio()
    }

    override fun obtenerHabilitaDomicilioOtroSocio(): Boolean {
        return viewModel.habilitaDomicilioOtroSocio
    }

    override fun obtenerEmailContacto(): String {
        return viewModel.obtenerEmailContacto()
    }

    override fun obtenerFechaInternacion(): String {
        return viewModel.obtenerFechaInternacion()
    }

    override fun obtenerFechaCirugia(): String {
        return viewModel.obtenerFechaCirugia()
    }

    override fun obtenerNumeroSocio(): Int {
        return viewModel.obtenerNumeroSocio()
    }

    override fun obtenerArrayOrdenSocio(): ArrayList<Int> {
        return viewModel.obtenerArrayOrdenSocio()
    }

    override fun obtenerNombresServicios(): Array<String> {
        return viewModel.obtenerNombresServicios()
    }

    override fun obtenerNombresCategorias(): Array<String> {
        return viewModel.obtenerNombresCategorias()
    }

    override fun obtenerListaSociosAutorizacion(): ArrayList<SocioModelKT> {
        return viewModel.obtenerListaSociosAutorizacion()
    }

    override fun obtenerListaMensajesDomicilio(): ArrayList<String> {
        // Copies into a new ArrayList and returns an empty list when the view model has none.
        return viewModel.listaMensajesDomicilio?.toCollection(ArrayList<String>()) ?: ArrayList()
    }

    /**
     * A step can collect this flow to react when the other-member validation answers.
     */
    override fun estadoRespuestaValidarOtroSocio(): StateFlow<Boolean> {
        return viewModel.estadoRespuestaValidarOtroSocio
    }

    override fun obtenerMsjRespuestaOtroSocio(): String {
        return viewModel.msjRespuestaOtroSocio
    }

    override fun obtenerProvincias() {
        viewModel.obtenerProvincias()
    }

    override fun obtenerLocalidades(idProvincia: Int) {
        viewModel.obtenerLocalidades(idProvincia)
    }

    /**
     * Provinces arrive through this flow after obtenerProvincias is called.
     */
    override fun estadoRespuestaProvincias(): StateFlow<Result<ArrayList<LocalidadProvinciaModel>>>{
        return viewModel.provincias
    }

    override fun estadoRespuestaLocalidades(): StateFlow<Result<ArrayList<LocalidadModel>>> {
        return viewModel.localidades
    }

    /**
     * Replaces the flow object itself, not its value. From then on, estadoRespuestaLocalidades
     * returns rta.
     */
    override fun setearEstadoRespuestaLocalidades(rta: StateFlow<Result<ArrayList<LocalidadModel>>>) {
        viewModel.localidades = rta
    }

    override fun obtenerIdProvinciaSeleccionada(): Int {
        // Read through .value, so the caller gets the current id without suspending.
        return viewModel.idProvinciaSeleccionada.value
    }

    override fun setearIdProvinciaSeleccionada(idProvincia: Int) {
        // Assigning .value updates the current id seen by the view model and by any collector of
        // that flow.
        viewModel.idProvinciaSeleccionada.value = idProvincia
    }

    override fun obtenerListaHabilitaDomicilio(): ArrayList<Boolean> {
        return viewModel.obtenerListaHabilitaDomicilio()
    }

    /**
     * Reads the current flag value; the flag is written through setearCambiosEnPaso1.
     */
    override fun obtenerCambiosEnPaso1(): Boolean {
        return viewModel.cambiosEnPaso1.value
    }

    override fun obtenerDocumentacionRequeridaServicio(): ArrayList<DocumentacionRequeridaServiciosModelKT> {
        return viewModel.listadoRequerimientosServicio
    }

    override fun setearCambiosEnPaso1(cambiosEnPaso1: Boolean) {
        viewModel.setCambiosPaso1(cambiosEnPaso1)
    }

    override fun setearEsOtroSocioValido(esOtroSocioValido: Boolean) {
        viewModel.setearEsOtroSocioValido(esOtroSocioValido)
    }

    override fun setearAutorizacionParaOtroSocio(autorizacionParaOtroSocio: Boolean) {
        viewModel.setearAutorizacionParaOtroSocio(autorizacionParaOtroSocio)
    }

    override fun setearHabilitaDomicilioOtroSocio(habilitaDomicilioOtroSocio: Boolean) {
        viewModel.habilitaDomicilioOtroSocio = habilitaDomicilioOtroSocio
    }

    override fun setearFechaPrescripcion(s: String) {
        viewModel.setearFechaPrescripcion(s)
    }

    override fun setearFechaInternacion(fechaInternacion: String?) {
        viewModel.setearFechaInternacion(fechaInternacion)
    }

    override fun setearFechaCirugia(s: String) {
        viewModel.setearFechaCirugia(s)
    }

    override fun obtenerFechaPrescripcion(): String {
        return viewModel.obtenerFechaPrescripcion()
    }

    override fun obtenerLeyendaInternacion(): String {
        return viewModel.leyendaInternacion.value
    }

    override fun setearListaCategorias(categorias: ArrayList<CategoriasAutorizacionesModelKT>) {
        viewModel.setearListaCategorias(categorias)
    }

    override fun setearListaServicioSalud(servicios: ArrayList<ServiciosModelKT>) {
        viewModel.setearListaServiciosSalud(servicios)
    }

    /**
     * Service id and its requirement list are written together, so
     * obtenerDocumentacionRequeridaServicio returns requirements for the service just chosen.
     */
    override fun setearViewModelDocumentacionRequerida(
        idTipoServicio: Int,
        documentacionRequerida: ArrayList<DocumentacionRequeridaServiciosModelKT>
    ) {
        viewModel.tipoServicioSeleccionada = idTipoServicio
        viewModel.listadoRequerimientosServicio = documentacionRequerida
    }

    /**
     * Enables the stepper's finish action. It runs before the steps are added.
     */
    private fun configurarStepper() {
        super.habilitarFinalizar(true)
    }

    override fun obtenerApellidoNombreProfesional(): String {
        return viewModel.obtenerApellidoNombreProfesional()
    }

    override fun obtenerApellidoNombreArray(): ArrayList<String> {
        // Copies into a new ArrayList and returns an empty list when the view model returns null.
        return viewModel.obtenerApellidoNombreArray()?.toCollection(ArrayList<String>()) ?: ArrayList()
    }

    override fun obtenerOrdenSocioArray(): ArrayList<Int> {
        return viewModel.obtenerOrdenSocioArray()
    }

    /**
     * A null name is stored as an empty string.
     */
    override fun setearApellidoNombreProfesional(apellidoNombreProfesional: String?) {
        viewModel.setearApellidoNombreProfesional(apellidoNombreProfesional ?: "");
    }

    override fun setearEsEnvioDocumentacion(esEnvioDoc: Boolean?) {
        viewModel.setearEsEnvioDocumentacion(esEnvioDoc)
    }

    override fun obtenerNroSolicitudAAnular(): String {
        return viewModel.obtenerNroSolicitudAAnular()
    }

    /**
     * Serializes the document id and name to JSON with Gson and builds the download URL as the
     * host's base URL plus the PDF path plus the id. It then downloads into the stepper layout,
     * passing ResultModel(11, json) along.
     */
    override fun descargarReporteDocumentacionRequeridaApi(IdDocumento: Int, documento: String) {
        val gson = Gson()
        val documentos = Documentos(idDocumento = IdDocumento, documento = documento)
        val json = gson.toJson(documentos)

        var urlDescargar = (contexto as IUtils).obtenerUrlBase() + "api/gestionSolicitudes/descargarPdfDocumentacionRequerida/" + IdDocumento
        val descargarArchivoUi = DescargasModelUi(urlDescargar, documento)

        descargarArchivo(
            binding.stepperLinLayout,
            descargarArchivoUi,
            ResultModel(11, json),
            getString(R.string.tituloAutorizaciones)
        )
    }

    /**
     * UrlOpener is created only when getContext() is non-null, and abrir receives that context.
     */
    override fun descargarReporteDocumentacionRequeridaURL(url: String, documento: String) {
        var urlOpener = this.getContext()?.let { UrlOpener() }
        urlOpener?.abrir(url, this.getContext()!!)
    }

    /**
     * Each flow gets its own coroutine because collect suspends for as long as the flow is
     * collected. viewLifecycleOwner.lifecycleScope follows the view's lifecycle, so the collectors
     * end when the view is destroyed.
     */
    private fun definirCollects() {
        // Handles the save result. Null values are ignored, which lets the reset below act as a
        // no-op emission.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.successGrabarAutorizacion.collect() {
                if (it != null) {
                    // Success needs exito == true and a non-null notificacion. Anything else shows
                    // the generic server error. The loader is hidden on both branches.
                    if (it.exito == true && it.notificacion != null) {
                        // On success the loader is hidden and the host refreshes its fragment
                        // after the notification is shown.
                        mostrarNotificacion(
                            NotificationType.RespuestaServiciosExito,
                            it.notificacion!!.mensaje
                        )
                        (contexto as IUtils).ocultarCargando()
                        (contexto as IRefreshFragment).refreshFragment()
                    } else {
                        (contexto as IUtils).ocultarCargando()
                        // Covers both an explicit failure and a success flag without a
                        // notification.
                        mostrarNotificacion(
                            NotificationType.RespuestaServiciosError,
                            getString(R.string.errorConectarseServidores)
                        )
                    }
                    // Resets the same flow to null, so later results still reach this collector.
                    viewModel.reiniciarGrabarAutorizacion()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission shows the no-internet error, whatever value it carries.
            viewModel.noInternetGrabarAutorizacion.collect() {
                noInternetNotificar()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission hides the loader, notifies and redirects to login.
            viewModel.noAutenticadoGrabarAutorizacion.collect() {
                noAutenticado()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Shows the emitted message, or the generic two-part message when the emission is
            // null.
            viewModel.fatalErrorGrabarAutorizacion.collect() {
                (contexto as IUtils).ocultarCargando()
                mostrarNotificacion(
                    NotificationType.RespuestaServiciosError,
                    it ?: (getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde))
                )
            }
        }
    }

    /**
     * Closes any dialog the tray is showing when this screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        (pFragment as IGestorNotificaciones).dismissDialogo()
    }

    override fun onResume() {
        super.onResume()
        // Paints the stepper layout light gray on every resume.
        binding.stepperLinLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.grisClaro
            )
        )
        // A clickable view consumes taps on its empty areas, so they do not fall through to views
        // behind it.
        binding.stepperLinLayout.isClickable = true
        binding.stepperLinLayout.isFocusable = true
    }

    /**
     * Gives the tray and puts the three lists that onCreateView reads in the arguments, which the
     * system gives back when it re-creates the fragment with the no-argument constructor.
     */
    constructor(
        baseFragmentReference: BandejaAutorizacionesFragmentKT,
        listaSocios: ArrayList<SocioModelKT>,
        listaServicioSalud: ArrayList<ServiciosModelKT>,
        listaCategorias: ArrayList<CategoriasAutorizacionesModelKT>
    ) : this() {
        // Kept only in memory, so it is lost when the system re-creates the fragment.
        this.baseFragmentReference = baseFragmentReference
        // Replaces any existing arguments with a new Bundle holding only the three lists under the
        // keys the lazy properties read.
        arguments = Bundle().apply {
            putParcelableArrayList("BUNDLE_LISTA_SOCIOS", listaSocios)
            putParcelableArrayList("BUNDLE_LISTA_SERVICIOS_SALUD", listaServicioSalud)
            putParcelableArrayList("BUNDLE_LISTA_CATEGORIAS", listaCategorias)
        }
    }

}
