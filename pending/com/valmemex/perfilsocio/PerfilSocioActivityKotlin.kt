package com.valmemex.perfilsocio

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.GsonBuilder
import com.valmemex.common.entity.BearerTokenModel
import com.valmemex.common.entity.PerfilSocioModel
import com.valmemex.common.entity.SocioParticipantePerfilModel
import com.valmemex.jsmovil.JsMovil
import com.valmemex.jsmovil.R
import com.valmemex.pagosqr.presentacion.PagoQrActivity
import com.valmemex.perfilsocio.presentacion.tutorial.BienvenidoTutorialActivity

import kotlinx.coroutines.launch

import adapters.FragmentAdapterPerfil
import comun.NoConectadoFragment
import comun.TutorialHelper
import contratos.IPermisosActivity
import databinding.ActivityPerfilSocioBinding
import enums.PermissionRequestState
import fotoperfil.IFotoperfilContract
import fotoperfil.PerfilFragment
import fragments.AutorizacionesFragment
import fragments.DatosPersonalesFragment
import fragments.DatosSocioFragment
import fragments.GrupoFamiliarFragment
import fragments.MiCuentaFragment
import gestores.GestorNotificaciones
import interfaces.IGestorNotificacionesActivity
import interfaces.IMultipleSeleccionListener
import interfaces.OnBackPressedListener
import notificaciones.NotificationType
import permisos.PermissionChecker
import permisos.PermissionDialog
import popup.PopUpDialog
import sesion.GestorToken
import usuarios.GestorUsuarios
import utilidades.BiometricsUtil
import utilidades.CustomTabsHelper
import utilidades.TelefonoDialog

/**
 * Actividad principal del perfil de socio.
 *
 * Gestiona la visualización y funcionalidades del perfil de socio,
 * incluyendo la información personal, autorizaciones, datos de cuenta,
 * credencial QR y foto de perfil.
 *
 * **Funcionalidades principales:**
 * - Visualización de datos personales y de autorizaciones
 * - Gestión de foto de perfil
 * - Acceso a credencial QR
 * - Navegación por fragmentos con ViewPager2
 * - Aceptación de términos y condiciones
 * - Integración con sistema de permisos
 * - Notificaciones y diálogos personalizados
 */
class PerfilSocioActivityKotlin : PerfilSocioBaseActivity(), IPerfilSocioView, IFotoperfilContract,
    IPermisosActivity, IGestorNotificacionesActivity {

    private var rootView: View? = null
    private lateinit var binding: ActivityPerfilSocioBinding
    private var frameActivitySocio: FrameLayout? = null
    private var fotoBitmap: Bitmap? = null
    private var scrollPerfil: ScrollView? = null
    private var savedState: Bundle? = null
    private var dialogoError: AlertDialog? = null
    private var dialogoTerminos: AlertDialog? = null
    private var dialogoPermisos: PermissionDialog? = null
    private var densidad: Float? = null
    private var fotoBytesRespaldo: ByteArray? = null
    private var fotoModificada: Boolean = false
    private var urlTerminos: String = ""
    private var permisosSolicitados: List<String> = emptyList()
    private var permisosPendientes: List<String> = emptyList()
    private lateinit var fragmentAdapter: FragmentAdapterPerfil
    private var fotoBytes: ByteArray? = null
    private val perfilViewModel: SociosViewModel by viewModels()
    private lateinit var gestorNotificaciones: GestorNotificaciones

    private fun navegarGeneracionTokenDesdePerfil() {
        perfilViewModel.generarToken()
        // These collectors use lifecycleScope directly, not repeatOnLifecycle, so they keep
        // collecting while stopped until the activity is destroyed.
        lifecycleScope.launch {
            perfilViewModel.eventosToken.collect { mensaje ->
                mostrarNotificacion(NotificationType.RespuestaServiciosExito, mensaje)
            }
        }

        lifecycleScope.launch {
            perfilViewModel.erroresToken.collect { mensaje ->
                mostrarNotificacion(NotificationType.RespuestaServiciosSinConexion, mensaje)
            }
        }
    }


    private fun habilitarBiometrics(p0: DialogInterface, p1: Int) {
        BiometricsUtil.habilitarBiometria(this)
    }

    /**
     * Launcher del tutorial de bienvenida.
     *
     * Procesa el resultado cuando se regresa de [BienvenidoTutorialActivity].
     */
    private val launcherActividad = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onActivityResultado(result)
    }

    /**
     * Listener para diálogos de permisos del sistema.
     *
     * Gestiona las acciones cuando el usuario interactúa con el diálogo
     * que solicita permisos (cámara, notificaciones, llamadas).
     */
    private val permisosListener = object : PermissionDialog.PermissionDialogListener {
        // The "sin permisos" message is skipped when the refused request was for notifications, so
        // declining notifications stays silent.
        override fun onClickCancelarEvent(idDialog: Int) {
            if (!this@PerfilSocioActivityKotlin.permisosSolicitados.contains(Manifest.permission.POST_NOTIFICATIONS)) {
                this@PerfilSocioActivityKotlin.gestorNotificaciones.mostrarNotificacion(NotificationType.RespuestaServiciosSinConexion, this@PerfilSocioActivityKotlin.getString(R.string.sin_permisos), "")
            }

            // Clearing the field lets verificarPermisoNotificaciones and solicitarPermisos build a
            // new dialog, since both only create one while it is null.
            dialogoPermisos = null
        }

        override fun onClickContinuarEvent(idDialog: Int) {
            // Each permission is recorded as already requested before the system prompt is
            // launched. Every result comes back through onPermisoResultado.
            for (perm in this@PerfilSocioActivityKotlin.permisosSolicitados) {
                JsMovil.setPermisoSolicitado(perm, true)
                this@PerfilSocioActivityKotlin.launcherPermisos.launch(perm)
            }

            dialogoPermisos = null
        }
    }

    /**
     * Launcher para solicitudes de permisos del sistema.
     *
     * Maneja las respuestas de los permisos solicitados dinámicamente
     * (cámara, notificaciones, llamadas).
     */
    private val launcherPermisos = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermisoResultado(isGranted)
    }

    /**
     * Maneja los resultados de permisos individuales del sistema.
     *
     * Procesa la respuesta del usuario cuando se concede o deniega un permiso específico.
     * Dependiendo del permiso concedido, ejecuta la acción correspondiente.
     *
     * @param isGranted Indica si el permiso fue concedido por el usuario
     */
    private fun onPermisoResultado(isGranted: Boolean) {
        if (isGranted) { // Si concede permisos, mostrar credencial QR o llamar por teléfono
            // Only the first element of permisosSolicitados decides what happens after a grant,
            // and an empty list would throw IndexOutOfBoundsException.
            // verificarPermisoNotificaciones, verificarPermisoCamara and solicitarPermisos all
            // overwrite this list, so the value read here is whichever of them ran last.
            if (permisosSolicitados[0] == Manifest.permission.CAMERA) {
                mostrarCredencialQr()
            } else if (permisosSolicitados[0] == Manifest.permission.CALL_PHONE) {
                val telefonoDialog: TelefonoDialog = TelefonoDialog()
                telefonoDialog.mostrar(true, this.getString(R.string.telefono0800Cat), this)
            }
        } else {
            // A refused notification permission shows no message; any other refusal shows "sin
            // permisos".
            if (!permisosSolicitados.contains(Manifest.permission.POST_NOTIFICATIONS)) {
                this.gestorNotificaciones.mostrarNotificacion(NotificationType.RespuestaServiciosSinConexion, this.getString(R.string.sin_permisos), "")
            }
        }
    }


    /**
     * Maneja el resultado del tutorial de bienvenida.
     *
     * Si el tutorial regresó con el código 1245, verifica los datos y continúa.
     *
     * @param result Resultado de la actividad con código de resultado e intent de datos
     */
    private fun onActivityResultado(result: ActivityResult) {
        // Only this result code continues the flow. Any other result, including returning with
        // back, leaves the screen as it is.
        if (result.resultCode == 1245) {
            verificarDatosYContinuar()
        }
    }


    /**
     * Inicializa las vistas principales de la actividad de perfil.
     *
     * Configura:
     * - Binding de vistas con ViewBinding
     * - ScrollView principal y FrameLayout contenedor
     * - Listeners de eventos de clic
     * - Configuración del drawer de navegación
     * - Gestor de notificaciones
     *
     * Este método debe ejecutarse antes de cualquier operación con las vistas.
     */
    private fun inicializarVistas() {
        // Configurar FrameLayout contenedor
        frameActivitySocio = findViewById<FrameLayout?>(R.id.frmActivitySocio)

        // Configurar ScrollView principal
        scrollPerfil = findViewById<ScrollView?>(R.id.scrActivityPerfil)
        scrollPerfil?.visibility = View.VISIBLE

        // Obtener densidad de la pantalla
        var metrics = resources.displayMetrics
        densidad = metrics.density
        Log.d("densidad de equipo=", "Densidad de equipo = $densidad")

        // Configurar binding y vista raíz
        binding = ActivityPerfilSocioBinding.inflate(layoutInflater)
        rootView = binding.root

        // Configurar textos iniciales y tamaño de la foto
        configurarVistaInicial()

        // Configurar listeners
        configurarListeners()

        // Mode 0 is DrawerLayout.LOCK_MODE_UNLOCKED, so the drawer can be opened by swipe on this
        // screen.
        navigationDrawer.obtenerDrawerLayout().setDrawerLockMode(0)
        // The inflated root is added inside frmActivitySocio instead of being set as the content
        // view.
        frameActivitySocio?.addView(rootView)

        // Configurar título
        setTitulo(resources.getString(R.string.tituloPerfilSocio))

        // Configurar gestor de notificaciones
        rootView?.let {
            // gestorNotificaciones is lateinit and assigned only here. Any mostrarNotificacion
            // call before inicializarVistas throws UninitializedPropertyAccessException.
            gestorNotificaciones = GestorNotificaciones(this, it)
        }
    }

    /**
     * Ajusta la altura y anchura de la imagen de perfil según la orientación de la pantalla.
     *
     * Calcula el tamaño de la imagen considerando las barras de navegación
     * y el recorte de pantalla. Solo se aplica en orientación vertical.
     */
    private fun ajustarAlturaFoto() {
        // In landscape the layout params from the XML are left untouched.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val width: Int
            val height: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Modern way using WindowMetrics
                val windowMetrics = windowManager.currentWindowMetrics
                val windowInsets = windowMetrics.windowInsets
                // The bars are subtracted even while hidden, so the size does not change when they
                // appear or disappear.
                val insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                )
                val insetsWidth = insets.right + insets.left
                val insetsHeight = insets.top + insets.bottom
                // Usamos bounds menos los insets
                val b = windowMetrics.bounds
                val boundsWidth = b.width() - insetsWidth
                val boundsHeight = b.height() - insetsHeight
                val bounds = Point(boundsWidth, boundsHeight)

                // The side is one sixth of the usable height, using integer division. Example:
                // bounds height 2400 with insets 80 and 48 gives 2272 / 6 = 378 px.
                height = bounds.y / 6
                width = height
            } else {
                val display = windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                height = size.y / 6
                width = height
            }
            // Width and height hold the same value, so the photo is always square.
            binding.imgFotoPerfil.layoutParams.height = width
            binding.imgFotoPerfil.layoutParams.width = height
        }
    }


    /**
     * Configura los tabs y fragmentos del perfil de un socio adherente
     * (Orden ≠ 0): datos del socio, autorizaciones y mi cuenta.
     *
     * @param aPerfilSocio Modelo del perfil a configurar
     */
    private fun configurarTabsAdherente(aPerfilSocio: PerfilSocioModel) {
        binding.txtTituloSocio.text = getString(R.string.socioAdherenteNuevoPerfil, aPerfilSocio.getSocioOrdenPlano())
        val lFragculAutorizaciones = DatosSocioFragment.newInstance(
            aPerfilSocio.stringDatosSocio ?: "",
            aPerfilSocio.stringProgramas
        )
        val lFragAutorizaciones = AutorizacionesFragment.newInstance(
            aPerfilSocio.AutorizacionesVigentes,
            aPerfilSocio.poseeFtp(),
            aPerfilSocio.seVenceFtp(),
            aPerfilSocio.cantidadFTP
        )
        val lFragMiCuenta = MiCuentaFragment.newInstance(aPerfilSocio.stringMailRegistro ?: "")

        // The order added here defines positions 0 to 2 in configurarTituloTabAdherente.
        fragmentAdapter.agregarFragment(lFragculAutorizaciones)
        fragmentAdapter.agregarFragment(lFragAutorizaciones)
        fragmentAdapter.agregarFragment(lFragMiCuenta)

        binding.viewPager.adapter = fragmentAdapter
        // The mediator needs the adapter already set on viewPager. Tab titles are looked up by
        // position, so they must follow the order of agregarFragment.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configurarTituloTabAdherente(tab, position)
        }.attach()
    }

    /**
     * Configura los títulos de tabs para socios adherentes.
     *
     * Asigna los títulos apropiados a cada tab según su posición:
     * - **Posición 0**: tituloFragmentDatosSocio
     * - **Posición 1**: tituloFragmentAutorizaciones
     * - **Posición 2**: tituloFragmentMiCuenta
     *
     * @param tab Instancia del tab a configurar
     * @param position Posición del tab (0, 1, 2)
     */
    private fun configurarTituloTabAdherente(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.text = getString(R.string.tituloFragmentDatosSocio)
            1 -> tab.text = getString(R.string.tituloFragmentAutorizaciones)

            2 -> tab.text = getString(R.string.tituloFragmentMiCuenta)
        }
    }


    /**
     * Configura los tabs y fragmentos del perfil de un socio titular (Orden = 0):
     * - **Datos del Socio**
     * - **Autorizaciones**
     * - **Datos Personales**
     * - **Grupo Familiar**
     *
     * Actualiza el título del perfil con el orden del socio.
     *
     * @param aPerfilSocio Modelo completo del perfil del socio titular
     */
    private fun configurarTabsTitular(aPerfilSocio: PerfilSocioModel) {
        binding.txtTituloSocio.text = getString(R.string.socioTitularNuevoPerfil, aPerfilSocio.getSocioOrdenPlano())

        val lFragDatosSocio = DatosSocioFragment.newInstance(
            aPerfilSocio.stringDatosSocio ?: "",
            aPerfilSocio.stringProgramas
        )
        val lFragAutorizaciones = AutorizacionesFragment.newInstance(
            aPerfilSocio.AutorizacionesVigentes,
            aPerfilSocio.poseeFtp(),
            aPerfilSocio.seVenceFtp(),
            aPerfilSocio.cantidadFTP
        )
        val lFragMisDatos = DatosPersonalesFragment.newInstance(

            aPerfilSocio.stringDomicilio,
            aPerfilSocio.stringTelefono,
            aPerfilSocio.stringEmail,
            aPerfilSocio.stringMailRegistro ?: "",
            aPerfilSocio.FormaPago ?: "- -",
            aPerfilSocio.stringFechaProximoVencimientoPlan
        )
        val lFragGrupoFamiliar = GrupoFamiliarFragment.newInstance(aPerfilSocio.stringParticipantes)

        // The order added here defines positions 0 to 3 in configurarTituloTabTitular.
        fragmentAdapter.agregarFragment(lFragDatosSocio)
        fragmentAdapter.agregarFragment(lFragAutorizaciones)
        fragmentAdapter.agregarFragment(lFragMisDatos)
        fragmentAdapter.agregarFragment(lFragGrupoFamiliar)

        binding.viewPager.adapter = fragmentAdapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configurarTituloTabTitular(tab, position)
        }.attach()
    }

    /**
     * Configura los títulos de tabs para socios titulares.
     *
     * Asigna los títulos apropiados a cada tab según su posición:
     * - **Posición 0**: tituloFragmentDatosSocio
     * - **Posición 1**: tituloFragmentAutorizaciones
     * - **Posición 2**: tituloFragmentDatosPersonales
     * - **Posición 3**: tituloFragmentGrupoFamiliar
     *
     * @param tab Instancia del tab a configurar
     * @param position Posición del tab (0, 1, 2, 3)
     */
    private fun configurarTituloTabTitular(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.text = getString(R.string.tituloFragmentDatosSocio)
            1 -> tab.text = getString(R.string.tituloFragmentAutorizaciones)
            2 -> tab.text = getString(R.string.tituloFragmentDatosPersonales)
            3 -> tab.text =  getString(R.string.tituloFragmentGrupoFamiliar)
        }
    }

    /**
     * Muestra el perfil completo del socio con todos sus datos y configuraciones.
     *
     * Coordina la visualización de:
     * - Información básica (nombre, apellido)
     * - Configuración de tabs según tipo de socio (titular/adherente)
     * - Foto de perfil (decodificación y fallback)
     * - Alertas de compras en comercios, de socio moroso y de datos personales
     * - Tutorial de credencial
     * - Términos y condiciones si es requerido
     * - Permisos de notificaciones
     * - Pop-up de la aplicación
     *
     * @param m Modelo completo del perfil del socio con todos sus datos
     */
    private fun mostrarPerfil(m: PerfilSocioModel) {
        binding.layoutPerfil.visibility = View.VISIBLE
        binding.txtNombreSocio.text = m.ApellidoNombre

        // Inicializar adapter de fragments
        fragmentAdapter = FragmentAdapterPerfil(this)
        fragmentAdapter.setPerfil(m)

        // The titular or adherente layout is chosen from the profile currently held by the view
        // model, not from m. If that value is null, the adherente tabs are built.
        val p: PerfilSocioModel? = perfilViewModel.perfil.value
        // Orden 0 es el titular
        if (p?.Orden == 0)
        {
            this.configurarTabsTitular(m)
        } else {
            this.configurarTabsAdherente(m)
        }

        // Decodificar foto
        if (!m.foto.isNullOrEmpty()) { // la foto es correcta
            // BitmapFactory returns null for bytes it cannot decode. In that case the image view
            // is cleared instead of showing the default icon.
            fotoBitmap = BitmapFactory.decodeByteArray(m.foto, 0, m.foto!!.size)
            fotoBytes = m.foto
        } else { // la foto es incorrecta
            fotoBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_icon_user_blanco)
            // An empty array, not null, marks the default image. mostrarFragmentPerfil and
            // onFotoActualizada rely on that.
            fotoBytes = byteArrayOf()
        }
        binding.imgFotoPerfil.setImageBitmap(fotoBitmap)

        //Compras en comercios
        if (m.mostrarMensajeComprasComercios()) {
            JsMovil.setMostrarComprasComercios(true)
            this.mostrarAlertaComprasComercios()
        } else {
            JsMovil.setMostrarComprasComercios(false)
            this.ocultarAlertaComprasComercios()
        }

        // Alerta de socio moroso
        if (m.mostrarMensajeAlertaMoroso()) {
            JsMovil.setMostrarComprasComercios(true)
            mostrarAlertaMoroso(true)
        } else {
            JsMovil.setMostrarComprasComercios(m.mostrarMensajeComprasComercios())
            mostrarAlertaMoroso(false)
        }

        // Datos personales
        if (m.mostrarMensajeDatosPersonales()) {
            JsMovil.setMostrarDatosPersonales(true)
            // The alerts are set up only when none exist, so repeated profile emissions do not add
            // duplicates.
            if (this.contarAlertas() == 0) {
                inicializarAlertas(this)
            }
            this.mostrarAlertaDatosPersonales()
        } else {
            JsMovil.setMostrarDatosPersonales(false)
            this.ocultarAlertaDatosPersonales()
        }

        //textView Info
        binding.txtDatosSocio.text = m.stringDatosSocio

        // Configurar cabecera si todavía no hay cliente
        if (clienteManager.obtenerCliente() == null) {
            configurarHeader(this.savedState)
        }

        guardarParticipantes(m)
        actualizarFotoUsuario(m)

        //Tutorial credencial
        this.mostrarTutorialCredencial()

        // Mostrar términos del titular
        if (m.MostrarTerminosCondiciones) {
            mostrarTerminosCondiciones()
        }

        // Mostrar permisos de notificaciones
        verificarPermisoNotificaciones()

        //Mostrar popUp
        if (TutorialHelper.tutorialMostrado(R.id.accion_credenciales) && !intent.getBooleanExtra("accesoFromActionBar", false)) {
            if (JsMovil.aplicacion.MostrarPopUp == true && !JsMovil.aplicacion.UrlPopUp.isNullOrEmpty()) {
                val custom = PopUpDialog(this)
                custom.mostrar(JsMovil.aplicacion.UrlPopUp!!)
            }
        }
    }

    /**
     * Verifica y continúa con el flujo de datos según el estado de credenciales.
     *
     * Determina si el usuario tiene datos válidos y ejecuta la acción correspondiente.
     */
    private fun verificarDatosYContinuar() {
        val numeroTarjetaSocio = JsMovil.obtenerTarjetaSocio()
        // An empty card number sends the user to log in instead of loading the profile.
        if (numeroTarjetaSocio != "") {
            // When no users are stored, the users are reset before the profile is requested.
            if (GestorUsuarios(this.getApplicationContext()).obtenerUsuarios().size == 0) {
                JsMovil.reiniciarUsuarios()
            }
            perfilViewModel.obtenerPerfil()
        } else {
            solicitarIngreso()
        }
    }

    private fun obtenerVersionApp(): Int {
        // On any failure 0 is returned, so verificarVersionApp never treats the install as newer
        // than the stored version. The long version code is truncated to Int.
        var versionCode: Int = 0
        try {
            val pm: PackageManager = this.packageManager
            val packageName: String = this.packageName
            versionCode =
                PackageInfoCompat.getLongVersionCode(pm.obtenerPackageInfo(packageName, 0)).toInt()
        } catch (ignored: Exception) {
        }

        return versionCode
    }

    /**
     * Registra al usuario en el sistema de notificaciones.
     *
     * Obtiene el nombre de usuario del token de autenticación y lo registra.
     */
    private fun registrarUsuarioNotificaciones() {
        GestorUsuarios(this)
            .registrarUsuario(GestorToken(this).obtenerToken().userName)
    }

    /**
     * Verifica si la biometría está habilitada y determina el flujo apropiado.
     *
     * Si está habilitada, solicita el permiso de cámara para la credencial;
     * si no, muestra el diálogo para habilitarla.
     */
    private fun verificarPermisoCamara() {
        if (BiometricsUtil.biometriaHabilitada(this)) {
            // The list is set here because solicitarPermisoCamara and onPermisoResultado both read
            // it.
            permisosSolicitados = listOf(Manifest.permission.CAMERA)
            solicitarPermisoCamara()
        } else {
            this.mostrarDialogoBiometrico()
        }
    }

    /**
     * Solicita el permiso de cámara al usuario o, si ya está concedido,
     * muestra la credencial QR.
     */
    private fun solicitarPermisoCamara() {
        // Only the two request states open a dialog. Any other value is treated as already granted
        // and goes straight to the credential.
        val permisosReq =
            PermissionChecker.evaluarPermisos(this, permisosSolicitados).toInt()
        if (permisosReq == PermissionRequestState.SOLICITAR_PERMISOS_RACIONALMENTE.value) {
            // Solicitar permisos
            solicitarPermisos(this, permisosSolicitados, false)
        } else if (permisosReq == PermissionRequestState.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.value) {
            // Solicitar permisos manual
            solicitarPermisos(this, permisosSolicitados, true)
        } else {
            if (permisosSolicitados.contains(Manifest.permission.CAMERA)) {
                mostrarCredencialQr()
            }
        }
    }


    /**
     * Verifica y solicita permisos de notificaciones dinámicamente.
     *
     * Específicamente para Android 13+ (API 33+), verifica si se necesitan
     * permisos de notificaciones y muestra el diálogo apropiado si es necesario.
     */
    private fun verificarPermisoNotificaciones() {
        // Below API 33 notifications need no runtime permission, so permisosSolicitados is left as
        // it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permisosSolicitados = listOf(Manifest.permission.POST_NOTIFICATIONS)
            // Se necesitan permisos de notificacion para SDK al menos 33 (Tiramisu)
            val permisosReq = analizarPermisos(this, permisosSolicitados).toInt()
            // A dialog is only shown for the rationale state. Any other state returned by
            // analizarPermisos leaves the screen without a prompt.
            if (permisosReq == PermissionRequestState.SOLICITAR_PERMISOS_RACIONALMENTE.value
                && dialogoPermisos == null
            ) {
                // Solicitar permisos para notificaciones
                dialogoPermisos = PermissionDialog.newInstance(
                        100, false,
                        getString(R.string.detallePermisosNotificaciones),
                        getString(R.string.detallePermisosNotificacionesManual),
                        R.drawable.ic_notificacion)
                // The dialog cannot be dismissed by back or an outside touch, so one of the two
                // buttons in permisosListener always clears dialogoPermisos.
                dialogoPermisos?.isCancelable = false
                dialogoPermisos?.setListener(permisosListener)
                dialogoPermisos?.show(this.fragmentManager, "dialog")
            }
        }
    }

    /**
     * Configura el estado inicial de la vista del perfil.
     *
     * Establece el texto de clic por defecto e inicializa la altura de la foto.
     */
    private fun configurarVistaInicial() {
        binding.layoutActualizar.txtActualizar.text = getString(R.string.tocaParaActualizar)
        ajustarAlturaFoto()
    }


    /**
     * Verifica la versión de la aplicación y determina el flujo de inicio:
     * tutorial de bienvenida, refresco del perfil o login.
     */
    private fun verificarVersionApp() {
        val versionApp = obtenerVersionApp()

        // Obtener versionAPP almacenada
        val lastLaunchAppVersionApp = JsMovil.obtenerVersionAppGuardada()

        // Si no es la primera vez que se usa
        if (lastLaunchAppVersionApp > 0) {
            if (versionApp > lastLaunchAppVersionApp) { // Si la app es nueva se muestra el tutorial de bienvenida
                abrirTutorialBienvenida()
            } else if (this.tieneCredencialesGuardadas()) { // Si existen credenciales se refrescan los datos
                perfilViewModel.obtenerPerfil()
            } else {
                mostrarLogin()
            }
        } else {
            abrirTutorialBienvenida()
        }
    }

    /**
     * Configura todos los observadores de flujos para la actividad.
     *
     * Cada colector se ejecuta mientras la actividad está al menos en STARTED.
     */
    private fun observarFlows() {
        // Perfil del socio
        lifecycleScope.launch {
            // repeatOnLifecycle cancels each collector on stop and restarts it at STARTED, so no
            // UI is touched while the activity is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                perfilViewModel.perfil.collect { perfil ->
                    perfil?.let { this@PerfilSocioActivityKotlin.mostrarPerfil(it) }
                }
            }
        }

        // Registro del usuario para notificaciones
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                perfilViewModel.registrarNotificaciones.collect {
                    this@PerfilSocioActivityKotlin.registrarUsuarioNotificaciones()
                }
            }
        }

        // Sin conexión
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                perfilViewModel.sinConexion.collect {
                    // Each emission adds another NoConectadoFragment with the tag "noConectado" on
                    // the back stack. intentarRefrescarDatos pops one entry.
                    this@PerfilSocioActivityKotlin.mostrarFragmentNoConectado()
                }
            }
        }

        // Errores
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                perfilViewModel.errores.collect { error ->
                    this@PerfilSocioActivityKotlin.mostrarNotificacion(NotificationType.RespuestaServiciosSinConexion, error)
                }
            }
        }

        // Términos y condiciones
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                perfilViewModel.mostrarTerminos.collect { mostrar ->
                    if (mostrar) {
                        this@PerfilSocioActivityKotlin.mostrarTerminosCondiciones()
                    }
                }
            }
        }

        // Mensajes de éxito
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                perfilViewModel.mensajesExito.collect { mensaje ->
                    this@PerfilSocioActivityKotlin.mostrarNotificacion(NotificationType.RespuestaServiciosExito, mensaje)
                }
            }
        }

        // Mensajes de notificación
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                perfilViewModel.mensajeNotificacion.collect { mensaje ->
                    this@PerfilSocioActivityKotlin.gestorNotificaciones.mostrarNotificacion(mensaje.tipo, mensaje.texto, mensaje.titulo)
                }
            }
        }
    }

    /**
     * Muestra el tutorial emergente para la funcionalidad de credencial virtual.
     */
    private fun mostrarTutorialCredencial() {
        TutorialHelper.mostrarTutorial(
            this, toolbar, R.id.accion_credenciales,
            getString(R.string.tutorialCredencialVirtualTitulo),
            getString(R.string.tutorialCredencialVirtualDescripcion))
    }

    /**
     * Muestra un diálogo personalizado para habilitar la biometría.
     *
     * Se presenta cuando la biometría no está habilitada y el usuario
     * intenta acceder a la credencial.
     */
    private fun mostrarDialogoBiometrico() {
        val dialogBuilder = MaterialAlertDialogBuilder(this)
        // Inflar la vista desde el layout XML
        val inflater = LayoutInflater.from(this)
        // With a null parent the root layout params of the XML are not applied; the dialog sizes
        // the view itself.
        val dialogView = inflater.inflate(R.layout.dialog_custom_datos_biometricos, null)
        // Configurar el diálogo
        dialogBuilder.setView(dialogView)
            .setPositiveButton(getString(R.string.btnHabilitarBiometrics)) { dialog, which ->
                habilitarBiometrics(dialog, which)
            }
            .setNegativeButton(getString(R.string.cancelar), null) // No hace nada al cancelar
        // Fondo del dialog
        dialogBuilder.background = ContextCompat.getDrawable(this, R.drawable.background_dialog)
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    private fun mostrarTerminosActualizacion() {

        val custom = CustomTabsHelper(this@PerfilSocioActivityKotlin, NavegacionCallback(), "")
        custom.configurar(false, false)
        if (custom.chromeDisponible()) {
            custom.abrirUrl(this@PerfilSocioActivityKotlin, getString(R.string.urlTerminosCondicionesActualizacion))
        } else {
            val builder = MaterialAlertDialogBuilder(this@PerfilSocioActivityKotlin)
            builder.setTitle(getString(R.string.tituloDialogoError))
                .setMessage(R.string.errorChrome)
                .setIcon(R.drawable.ic_error_vector_24dp)
                .setCancelable(true)
                .setBackground(
                    ContextCompat.getDrawable(
                        this@PerfilSocioActivityKotlin,
                        R.drawable.background_dialog
                    )
                )
                .setPositiveButton(getString(R.string.aceptar)) { dialog, which ->
                    cerrarDialogo(dialog, which)
                }
            dialogoError = builder.create()

            if (dialogoError != null) {
                if (!dialogoError!!.isShowing) {
                    dialogoError!!.show()
                }
            }
        }
    }

    private fun cerrarDialogo(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }


    /**
     * Procesa los datos enviados como extras en el intent.
     *
     * Muestra la confirmación de registro de email y actualiza
     * los datos del email registrado en el cliente.
     */
    private fun procesarExtrasIntent() {
        val i: Intent = intent
        val emailRegistrado = i.getStringExtra("mailRegistrado")
        val datosEmailRegistrado = i.getStringExtra("datosEmailRegistrado")

        if ((emailRegistrado != null) && (emailRegistrado != "")) {
            this@PerfilSocioActivityKotlin.mostrarNotificacion(NotificationType.RespuestaServiciosExito, emailRegistrado)
        }

        if ((datosEmailRegistrado != null) && (datosEmailRegistrado != "")) {
            // This assumes obtenerCliente returns a client whenever the extra is present.
            clienteManager.obtenerCliente().setDatosEmail(datosEmailRegistrado)
            clienteManager.actualizarCliente(clienteManager.obtenerCliente())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registrar la pantalla en Firebase
        val nombreScreenDescripcion: String = getString(R.string.tituloPerfilSocio)
        val nombreScreenClase: String = getString(R.string.perfilSocioActivityKotlin)
        registrarPantalla(nombreScreenDescripcion, nombreScreenClase)
        // This only asks the view model for data or opens another screen. The profile is drawn by
        // the perfil collector in observarFlows, which starts after inicializarVistas, so binding
        // and gestorNotificaciones exist by the time mostrarPerfil runs.
        verificarVersionApp()
        inicializarVistas()
        observarFlows()
        // savedState is stored after observarFlows, but the collectors only run once the activity
        // reaches STARTED, which is after onCreate returns. So configurarHeader in mostrarPerfil
        // reads the saved bundle and not null.
        savedState = savedInstanceState
        procesarExtrasIntent()
    }


    /**
     * Delega la acción del perfil en la actividad base.
     */
    override fun onAccionPerfil() {
        ejecutarAccionPerfil()
    }

    /**
     * Quita el fragment de sin conexión, si está visible, y vuelve a
     * solicitar los datos del perfil.
     */
    override fun intentarRefrescarDatos() {
        val f: Fragment? = getSupportFragmentManager()
            .findFragmentByTag("noConectado")
        // The top back stack entry is popped only when the "noConectado" fragment is present.
        if (f is NoConectadoFragment) {
            getSupportFragmentManager().popBackStack()
        }

        perfilViewModel.obtenerPerfil()
    }

    /**
     * Inicia la generación de token si todavía no hay uno.
     */
    override fun onGenerarToken() {
        // Token generation only starts while the view model holds no token.
        if (perfilViewModel.token.value == null) {
            navegarGeneracionTokenDesdePerfil()
        }
    }


    /**
     * Actualiza la foto de perfil mostrada y la envía al ViewModel.
     *
     * @param eliminarFoto `true` para reemplazar la foto por la imagen predeterminada,
     * `false` para mostrar la foto actual
     */
    override fun onFotoActualizada(eliminarFoto: Boolean) {
            // Marking the photo as modified stops onBackPressed from restoring the backup bytes.
            fotoModificada = true

            if (eliminarFoto) { // Eliminar foto
                fotoBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_icon_user_blanco)
                binding.imgFotoPerfil.setImageBitmap(fotoBitmap)
                fotoBytes = byteArrayOf()
            } else { // Mostrar otra foto
                // If no bytes are held, the displayed image is left unchanged.
                if (fotoBytes != null) {
                    val bitmap = BitmapFactory.decodeByteArray(fotoBytes, 0, fotoBytes!!.size)
                    binding.imgFotoPerfil.setImageBitmap(bitmap)
                }
            }

            // After a deletion fotoBytes is empty, so an empty Base64 encoding is sent to the view
            // model.
            perfilViewModel.actualizarFoto(Base64.encode(fotoBytes, Base64.DEFAULT))
                val a = perfilViewModel.perfil.value
                a?.let{actualizarFotoUsuario(a)}
    }

    /**
     * Obtiene los bytes de la foto actual del perfil.
     *
     * @return Array de bytes de la foto actual del perfil
     */
    override fun obtenerFoto(): ByteArray? {
        return fotoBytes
    }

    /**
     * Registra en Firebase la pantalla a la que accede el usuario.
     *
     * @param nombreSeccion Nombre descriptivo de la pantalla
     * @param nombreClase Nombre técnico de la clase
     */
    override fun registrarPantalla(nombreSeccion: String, nombreClase: String) {
        generarLogFireBase(nombreSeccion, nombreClase)
    }

    /**
     * Delega el registro de analytics al método correspondiente.
     *
     * @param nombreSeccion Nombre descriptivo de la pantalla
     * @param nombreClase Nombre técnico de la clase
     * @see registrarPantalla
     */
    override fun registrarSeccion(nombreSeccion: String, nombreClase: String) {
        registrarPantalla(nombreSeccion, nombreClase)
    }


    /**
     * Delega la apertura de autorizaciones en la actividad base.
     */
    override fun onAbrirAutorizaciones() {
        abrirAutorizaciones()
    }

    /**
     * Delega la apertura de datos del socio en la actividad base.
     */
    override fun onAbrirDatosSocio() {
        abrirDatosSocio()
    }

    /**
     * Delega la apertura del menú principal en la actividad base.
     */
    override fun onAbrirMenuPrincipal() {
        abrirMenuPrincipal()
    }

    /**
     * Actualiza la foto de perfil guardada del usuario y la del cliente.
     *
     * @param model Modelo con los nuevos datos del perfil
     */
    private fun actualizarFotoUsuario(model: PerfilSocioModel) {
        val perfil: BearerTokenModel = GestorToken(applicationContext).obtenerToken()
        val a = GestorUsuarios(this@PerfilSocioActivityKotlin)
        // The string Foto decides the branch, but the bitmap is decoded from the foto bytes. A
        // non-empty Foto with null foto throws at the !! below.
        val s: String? = model.Foto

        if ((s != null) && (s != "")) { // la foto es correcta
            a.guardarFoto(perfil.userName, model.Foto!!)
            val fotoBytes: ByteArray = model.foto!!
            val bm: Bitmap = BitmapFactory.decodeByteArray(fotoBytes, 0, fotoBytes.size)
            clienteManager.obtenerCliente().setFoto(bm)
        } else { // la foto es incorrecta
            // A missing Foto is stored as an empty string for the user.
            a.guardarFoto(perfil.userName, model.Foto ?: "")
            clienteManager.obtenerCliente().setFotoRecurso(R.drawable.ic_icon_user)
        }
        clienteManager.actualizarCliente(clienteManager.obtenerCliente())
    }


    /**
     * Guarda los datos de participantes del perfil en [JsMovil].
     * La lista incluye al titular y a los participantes, sin repetir
     * número y orden.
     *
     * @param datosUsuario Modelo con la información del perfil del usuario.
     */
     private fun guardarParticipantes(datosUsuario: PerfilSocioModel){
        JsMovil.perfilSocio = perfilViewModel.perfil.value
        val lista = ArrayList<SocioParticipantePerfilModel>()
        val titular = SocioParticipantePerfilModel()
        titular.Numero = datosUsuario.Numero
        titular.Orden = datosUsuario.Orden
        titular.ApellidoNombre = datosUsuario.ApellidoNombre
        titular.IdPersona = datosUsuario.IdPersona
        lista.add(titular)
        val participantes = datosUsuario.SocioParticipante
        if (participantes != null) {
            for (participante in participantes) {
                val nuevo = SocioParticipantePerfilModel()
                nuevo.ApellidoNombre = participante.ApellidoNombre
                nuevo.Numero = participante.Numero
                nuevo.Orden = participante.Orden
                // Se omiten los participantes ya agregados
                if (lista.none { it.Numero == nuevo.Numero && it.Orden == nuevo.Orden }) {
                    lista.add(nuevo)
                }
            }
        }
        val builder = GsonBuilder()
        // Gson only applies this pattern to Date fields. Each model is serialized to one JSON
        // array in list order, with the titular first.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        JsMovil.setParticipantes(builder.create().toJson(lista))
        // The stored flag is the inverse of HistoriaClinicaBloqueada.
        JsMovil.setHistoriaClinicaHabilitada(!datosUsuario.HistoriaClinicaBloqueada)
    }


    /**
     * Configura los listeners de eventos de clic para los elementos del perfil.
     *
     * Asigna listeners a la foto de perfil, al panel de actualización
     * y a la credencial.
     */
    private fun configurarListeners() {
        // Listener para clic en foto de perfil
        binding.imgFotoPerfil.setOnClickListener { onFotoClicked(it) }

        // Listener para clic en panel de actualización
        binding.layoutActualizar.root.setOnClickListener { onDatosClicked(it) }

        // listener para clic en credencial
        binding.btnCredencial?.setOnClickListener { onCredencialClicked(it) }
    }

    private fun onFotoClicked(view: View?) { // Foto
        mostrarFragmentPerfil()
    }

    private fun onDatosClicked(view: View?) { // Actualizar datos
        actualizarDatosPerfil()
    }

    private fun onCredencialClicked(view: View?) {// Credencial QR
        verificarPermisoCamara()
    }


    /**
     * Muestra la credencial QR del socio.
     *
     * Si el ViewModel tiene datos de credencial abre [PagoQrActivity];
     * si no, muestra un diálogo informando que no está habilitado.
     */
    private fun mostrarCredencialQr() {
        val datos = perfilViewModel.datosCredencial.value

        if (datos != null) {
            val bundle = Bundle()
            bundle.putParcelable("obDatosCredencial", datos)
            val i: Intent = Intent(this, PagoQrActivity::class.java)
            // Setting flags to 0 starts PagoQrActivity with no launch flags at all.
            i.flags = 0
            i.putExtras(bundle)
            startActivity(i)
        } else {
            val builder = MaterialAlertDialogBuilder(this)
            builder.setTitle(getString(R.string.pagoQrDeshabilitado))
                .setMessage(getString(R.string.mensajeSocioCompraQrDeshabilitado))
                .setPositiveButton(getString(R.string.aceptar)) { dialog, which ->
                    cerrarDialogoQr(dialog, which)
                }
                .setBackground(
                    ContextCompat.getDrawable(
                        this, R.drawable.background_dialog
                    )
                )
            val dialog = builder.create()
            dialog.show()
        }
    }

    private fun cerrarDialogoQr(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Inicia la actividad de tutorial de bienvenida sin animación de transición
     * y envía la versión de la aplicación.
     *
     * @see launcherActividad
     */
    private fun abrirTutorialBienvenida() {
        val mIntent = Intent(this, BienvenidoTutorialActivity::class.java)
        mIntent.flags =
            Intent.FLAG_ACTIVITY_NO_ANIMATION
        mIntent.putExtra("versionApp", obtenerVersionApp())
        // The launch goes through launcherActividad, so the tutorial's result arrives in
        // onActivityResultado.
        launcherActividad.launch(mIntent)
        // From API 34 the transition is set with overrideActivityTransition; older versions use
        // overridePendingTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
        } else {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
    }

    /**
     * Muestra el diálogo de términos y condiciones del usuario.
     *
     * Configura y muestra un AlertDialog personalizado con el contenido
     * de términos y condiciones, incluyendo checkbox de aceptación y enlace
     * a términos completos.
     */
    private fun mostrarTerminosCondiciones() {
        // Only one terms dialog is built per activity instance. Later calls do nothing, and
        // onResume re-shows the existing dialog after onPause dismissed it.
        if (dialogoTerminos == null) {
            val inflater: View = View.inflate(
                this, R.layout.terminos_condiciones,
                null
            )
            val cb = inflater.findViewById<CheckBox>(R.id.chkTermCond)
            val tv = inflater.findViewById<TextView>(R.id.tvTerminosCondiciones)
            val tvHeleido =
                inflater.findViewById<TextView>(R.id.tvHeLeidoYAcepto)
            tvHeleido.visibility = View.GONE
            cb.text = ""
            // The flags overload of Html.fromHtml exists only from API 24.
            tv.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    getString(R.string.descripcionTermCondiciones),
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else { // Solo para menores a android nougat
                Html.fromHtml(getString(R.string.descripcionTermCondiciones))
            }
            tv.isClickable = true
            tv.setOnClickListener { onTerminosLinkClicked(it) }

            val alertDial = MaterialAlertDialogBuilder(this)
            alertDial.setTitle(getString(R.string.tituloTermCondiciones))
                .setView(inflater)
                .setCancelable(false)
                .setPositiveButton(
                    getString(R.string.aceptar)
                ) { dialog, id -> onTerminosAceptar(dialog, id) }
                .setNegativeButton(getString(R.string.cancelar)) { dialog, id ->
                    onTerminosCancelar(
                        dialog,
                        id
                    )
                }
            dialogoTerminos = alertDial.create()
            // The listener is attached after create() so that onTerminosCheckChanged can reach
            // dialogoTerminos and its positive button.
            cb.setOnCheckedChangeListener { buttonView, isChecked ->
                onTerminosCheckChanged(
                    buttonView,
                    isChecked
                )
            }
            dialogoTerminos?.setCanceledOnTouchOutside(false)
            dialogoTerminos?.window?.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.background_dialog
                )
            )
            // AlertDialog creates its buttons when shown, so the getButton calls below must come
            // after show(). Before it they return null and the ?. chains would skip silently.
            dialogoTerminos?.show()

            if (perfilViewModel.perfil.value?.TerminosYCondicionesActivo == true) {
                perfilViewModel.perfil.value?.TerminosYCondicionesActivo = true
                dialogoTerminos?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = true
                dialogoTerminos?.getButton(AlertDialog.BUTTON_POSITIVE)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.azulOscuro))
                // Setting isChecked fires onTerminosCheckChanged when the state changes, which
                // applies the button state again through the listener.
                cb.isChecked = true
            } else {
                perfilViewModel.perfil.value?.TerminosYCondicionesActivo = false
                dialogoTerminos?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
                dialogoTerminos?.getButton(AlertDialog.BUTTON_POSITIVE)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.blanco))
                cb.isChecked = false
            }
        }
    }

    /**
     * Maneja el clic en el enlace de términos y condiciones.
     *
     * Abre los términos y condiciones actualizados.
     *
     * @param v Vista que disparó el evento de clic
     */
    private fun onTerminosLinkClicked(v: View?) {
        mostrarTerminosActualizacion()
    }

    /**
     * Maneja la aceptación de términos y condiciones por parte del usuario.
     *
     * Procesa la aceptación en el ViewModel y cierra el diálogo.
     *
     * @param dialog Interfaz del diálogo
     * @param which Botón que se clickeó
     */
    private fun onTerminosAceptar(dialog: DialogInterface, which: Int) {
        perfilViewModel.aceptarTerminosCondiciones()
        dialog.dismiss()
    }

    /**
     * Maneja la cancelación de la aceptación de términos por parte del usuario.
     * Cierra el diálogo y la actividad actual (finish)
     *
     * @param dialog Interfaz del diálogo
     * @param which Botón que se clickeó
     */
    private fun onTerminosCancelar(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Declining the terms closes this screen; the profile cannot be used without accepting
        // them.
        finish()
    }

    /**
     * Maneja el cambio de estado del checkbox de términos y condiciones.
     *
     * Activa o desactiva el botón de ACEPTAR según el estado del checkbox.
     *
     * @param buttonView Vista del botón de verificación
     * @param isChecked Estado del checkbox (true si está marcado)
     */
    private fun onTerminosCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            perfilViewModel.perfil.value?.TerminosYCondicionesActivo = true
            dialogoTerminos?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = true
            dialogoTerminos?.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setTextColor(ContextCompat.getColor(this, R.color.azulOscuro))
        } else {
            perfilViewModel.perfil.value?.TerminosYCondicionesActivo = false
            dialogoTerminos?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
            dialogoTerminos?.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setTextColor(ContextCompat.getColor(this, R.color.grisOscuro))
        }
    }

    /**
         * Indica si la foto fue modificada.
         *
         * Si no lo fue, al volver del fragment de perfil se restaura la foto de respaldo.
         *
         * @param valor `true` si la foto fue modificada
         */
        override fun setFlagFoto(valor: Boolean) {
            fotoModificada = valor
    }

    /**
     * Guarda la nueva foto de perfil.
     *
     * @param nFoto Bytes de la nueva foto a establecer
     * @param update Si se actualizo la foto al servidor
     */
    override fun setFotoNueva(nFoto: ByteArray, update: Boolean) {
        fotoBytes = nFoto
    }

    /**
     * Establece una foto de respaldo en caso de necesitar restaurarla.
     *
     * Guarda la foto proporcionada como copia de seguridad para poder
     * revertir cambios si es necesario.
     *
     * @param foto Bytes de la foto de respaldo, puede ser null
     */
    override fun setFotoRespaldo(foto: ByteArray?) {
        fotoBytesRespaldo = foto
    }

    override fun analizarPermisos(activity: Activity, listaPermisosNecesarios: List<String>): Int {
        return PermissionChecker.evaluarPermisos(activity, listaPermisosNecesarios)
    }


    /**
     * Configura y muestra el diálogo de permisos según el tipo especificado.
     *
     * Crea diferentes tipos de diálogos de permisos (cámara, call phone) con mensajes
     * personalizados según el permiso requerido.
     *
     * @param activity Actividad actual
     * @param listaPermisosNecesarios Lista de permisos que solicitar
     * @param permisoManualmente Si true, redirige a configuración manual
     */
    override fun solicitarPermisos(
        activity: Activity,
        listaPermisosNecesarios: List<String>,
        permisoManualmente: Boolean
    ) {
        // Only one permission dialog exists at a time. Cancel and continue in permisosListener
        // reset the field so another can be built.
        if (dialogoPermisos == null) {
            when {
                listaPermisosNecesarios.contains(Manifest.permission.CALL_PHONE) -> {
                    // Limpiar lista de permisos solicitados
                    permisosSolicitados = emptyList()
                    permisosSolicitados = listOf(Manifest.permission.CALL_PHONE)

                    dialogoPermisos = PermissionDialog.newInstance(
                        500, permisoManualmente,
                        getString(R.string.detallePermisosCallphone),
                        getString(R.string.detallePermisosCallphoneManual), R.drawable.ic_phone
                    )
                }

                listaPermisosNecesarios.contains(Manifest.permission.CAMERA) -> {
                    dialogoPermisos = PermissionDialog.newInstance(
                        100, permisoManualmente,
                        getString(R.string.detallePermisosCamara),
                        getString(R.string.detallePermisosCamaraManual),
                        R.drawable.ic_camera
                    )
                }
            }

            dialogoPermisos?.setListener(permisosListener)
            dialogoPermisos?.show(activity.fragmentManager, "dialog")
        }
    }


    /**
     * Verifica si existen credenciales de usuario guardadas.
     *
     * Comprueba si tanto el número de tarjeta como el usuario están
     * almacenados en el sistema.
     *
     * @return `true` si existen credenciales guardadas, `false` en caso contrario
     */
    private fun tieneCredencialesGuardadas(): Boolean {
        val numeroTarjetaSocio: String = JsMovil.obtenerNumeroSocio()
        val usuario: String = JsMovil.obtenerUsuario()
        // Both the card number and the user must be non-empty to count as stored credentials.
        return (numeroTarjetaSocio != "") && (usuario != "")
    }

    private fun PackageManager.obtenerPackageInfo(packageName: String, flags: Int): PackageInfo {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The PackageInfoFlags overload exists only from API 33; older versions use the
            // deprecated int flags.
            this.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            this.getPackageInfo(packageName, flags)
        }
    }

    override fun onBackPressed() {
        val fragment: Fragment? =
            this.supportFragmentManager
                .findFragmentById(R.id.baseLayout)

        // Termino proceso de modificar foto
        if (fragment is PerfilFragment) {
            // Reestablecer foto
            if (!fotoModificada) {
                // Leaving the photo fragment without a change restores the bytes saved in
                // mostrarFragmentPerfil. onFotoActualizada sets fotoModificada so that a new photo
                // survives.
                fotoBytes = fotoBytesRespaldo
            }
            urlTerminos = ""
        }

        // Si hay un fragment visible
        if (fragment != null) { // Lanzo evento de back para fragments
            (fragment as OnBackPressedListener).onBackPressed()
        }
        else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The photo fragment opens only for this request code, and only when every permission in
        // permisosPendientes was granted.
        if (requestCode == 400 && PermissionChecker.permisosConcedidos(this, permisosPendientes)) {
            mostrarFragmentPerfil()
        }
    }

    /**
     * Crea una instancia de fragmento de perfil y lo muestra.
     */
    private fun mostrarFragmentPerfil(){
        // Si el socio cargo foto se la mando sino no es necesario
        fotoBytesRespaldo = fotoBytes
        // An empty array marks "no photo" (see mostrarPerfil and onFotoActualizada). For example,
        // a size of 0 or 1 counts as not loaded, and only 2 or more bytes are treated as a photo.
        val socioCargoFoto = fotoBytes != null && fotoBytes!!.size > 1
        // When there is no profile or no IdPersona, the literal text "null" is passed to the
        // fragment.
        val socioIdPersona = perfilViewModel.perfil.value?.IdPersona?.toString() ?: "null"

        val fragment: Fragment = PerfilFragment().configurar(
            socioCargoFoto,
            "Perfil",
            false,
            socioIdPersona
        )

        // Reemplazar fragment existente
        this.supportFragmentManager.beginTransaction().replace(
            R.id.baseLayout, fragment
        ).commit()
    }

    private fun mostrarFragmentNoConectado() {
        this.supportFragmentManager.beginTransaction().
            add(R.id.frmLogin, NoConectadoFragment.newInstance(), "noConectado").addToBackStack(null).commitAllowingStateLoss()
    }

    // ============ FUNCIONES GESTION DE NOTIFICACIONES ============

    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String, pTitulo: String) {
        gestorNotificaciones.mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        gestorNotificaciones.mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    override fun mostrarDialogo(
        contexto: Context, titulo: String, mensaje: String, idIconoTitulo: Int,
        textoBotonPositivo: String, listenerBotonPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String, listenerBotonNegativo: DialogInterface.OnClickListener?
    ) {
        gestorNotificaciones.mostrarDialogo(contexto, titulo, mensaje, idIconoTitulo,
            textoBotonPositivo, listenerBotonPositivo, textoBotonNegativo, listenerBotonNegativo)
    }

    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context, inflater: LayoutInflater, titulo: String,
        itemsBoton: ArrayList<String>, listaMultipleSeleccion: IMultipleSeleccionListener?,
        idIconoTitulo: Int, textoBotonPositivo: String,
        listenerBotonPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerBotonNegativo: DialogInterface.OnClickListener?
    ) {
        gestorNotificaciones.mostrarDialogoMultipleSeleccion(contexto, inflater, titulo, itemsBoton, listaMultipleSeleccion,
            idIconoTitulo, textoBotonPositivo, listenerBotonPositivo,
            textoBotonNegativo, listenerBotonNegativo)
    }

    override fun dismissDialogo() {
        gestorNotificaciones.cerrarDialogo()
    }

    // ============ TERMINOS Y CONDICIONES ============

    override fun obtenerUrlTerminos(): String = urlTerminos

    override fun setUrlTerminos(url: String) {
        urlTerminos = url
    }

    override fun onResume() {
        super.onResume()

        val fotoBytes: ByteArray? = perfilViewModel.perfil.value?.foto

        // The profile's foto is decoded when it holds bytes; an empty or missing foto shows the
        // default icon. An undecodable array leaves the image empty.
        fotoBitmap = if(perfilViewModel.perfil.value?.foto!=null
            && (fotoBytes == null || fotoBytes.size > 0) ){
            if (fotoBytes != null)
                BitmapFactory.decodeByteArray(fotoBytes, 0, fotoBytes.size)
            else
                null
        }else{
            BitmapFactory.decodeResource(
                resources,
                R.drawable.ic_icon_user_blanco
            )
        }
        binding.imgFotoPerfil.setImageBitmap(fotoBitmap)

        if(!JsMovil.isMostrarComprasComercios()){
            this.ocultarAlertaComprasComercios()
        }

        if(!JsMovil.isMostrarDatosPersonales()){
            val perfil:PerfilSocioModel? = perfilViewModel.perfil.value
            perfil?.setMensajeDatosPersonales(false)
            this.ocultarAlertaDatosPersonales()
        }


        if (perfilViewModel.perfil.value?.MostrarTerminosCondiciones ==true) {
            // The terms dialog dismissed in onPause is shown again while the profile still
            // requires acceptance.
            dialogoTerminos?.show()
        }

        navigationDrawer?.seleccionarItem(2131297525L, false)
    }

    override fun onStart() {
        super.onStart()
        navigationDrawer?.seleccionarItem(123L, true)
    }

    override fun onPause() {
        super.onPause()
        dialogoPermisos?.dismiss()
        dialogoPermisos = null
        dialogoTerminos?.dismiss()
    }

    companion object


    // ================================================= CUSTOM_TABS ==============================================================
    class NavegacionCallback : androidx.browser.customtabs.CustomTabsCallback() {
        private val tag = PerfilSocioActivityKotlin::class.java.getSimpleName()

        public override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
            super.onNavigationEvent(navigationEvent, extras)
            when (navigationEvent) {
                TAB_SHOWN -> Log.d(tag, "Navigation Tab Shown")
                TAB_HIDDEN -> Log.d(tag, "Navigation Tab Hidden")
                NAVIGATION_STARTED -> Log.d(tag, "Navigation Start")
                NAVIGATION_FINISHED -> Log.d(tag, "Navigation Finished")
                NAVIGATION_FAILED -> Log.d(tag, "Navigation Failed")
                NAVIGATION_ABORTED -> Log.d(tag, "Navigation Aborted")
                else -> Log.d(tag, "Else")
            }
        }

    }
}
