/*
 * Hosts the QR payment flow: it reads a credential from the launching intent, hands it to the
 * activity-scoped view model and asks it to load the payment status once. While the activity is at
 * least STARTED, several coroutines collect view-model flows and pass each result back into the
 * matching view-model update method, so those updates only happen while it is visible. The Compose
 * content picks between a loading message, the payment screen, a reload view or an error dialog
 * from the status. The caller gets result code 1224 with a refresh flag, and an expired session
 * sends the user to PrincipalActivity instead.
 */
package com.valmemex.pagosqr.presentacion

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.ui.login.PrincipalActivity
import kotlinx.coroutines.launch
import modelo.CalculoInteresQr
import modelo.PagoQrScreenState
import modelo.PagoQrStatus
import datos.DatosCredencial
import biometria.BiometricHelper
import pantalla.PagoQrScreen
import componentes.ReloadContent
import tema.PagoQrTheme
import opciones.Opcion
import indices.indiceDe

class PagoQrActivity : BaseActivity() {
    /**
     * Scoped to the activity through viewModels(), so it survives configuration changes and keeps
     * its state across recreation; onCreate relies on this to load the status only once.
     */
    private val viewModel: PagoQrViewModel by viewModels()
    /**
     * Built only by showDialogoBiometricos, shown or hidden by the mostrarBiometrico collector,
     * and dismissed in onDestroy if it was ever built.
     */
    private lateinit var dialogSinDatosBiometricos: AlertDialog

    /**
     * The refresh flag is true only when uiState is non-null and its status is Success; a null
     * uiState compares unequal and gives false.
     */
    private fun doSetResultAndFinishPagoQr() {
        val refrescarDatos = viewModel.uiState.value?.status == PagoQrStatus.Success
        val intent = Intent().apply {
            putExtra("keyRefrescarDatos", refrescarDatos)
        }
        setResult(1224,intent)
        finish()
    }

    /**
     * Builds the dialog but does not show it, replacing any earlier instance; showing is left to
     * the mostrarBiometrico collector.
     */
    private fun showDialogoBiometricos() {
        val builder = MaterialAlertDialogBuilder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_datos_biometricos, null)
        builder.setView(view)
            .setPositiveButton(getString(R.string.btnHabilitarBiometrics)) { dialog, _ ->
                BiometricHelper.enableBiometric(this)
                // After enabling biometrics through the helper, the toggle is reported as off to
                // the view model before the dialog closes.
                viewModel.onToggleBiometria(false)
                dialog.dismiss()
            }.setNegativeButton(getString(R.string.cancelar), null)
        builder.background = ContextCompat.getDrawable(this,R.drawable.background_dialog)
        dialogSinDatosBiometricos = builder.create()
    }

    /**
     * The expiroSesion extra tells PrincipalActivity why it was opened, and finish() keeps this
     * screen out of the back stack.
     */
    private fun goToPrincipal() {
        val intent = Intent(this, PrincipalActivity::class.java).apply {
            putExtra("expiroSesion", true)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Funcion para generar logs de screen view de firebase
     */
    private fun generarLogFireBase(sTitle:String,sName:String){
        // Sends a SCREEN_VIEW event with the title as screen name and the second argument as
        // screen class.
        val mFirebaseAnalytics = Firebase.analytics
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, sTitle)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, sName)
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onDestroy() {
        // The isInitialized check is needed because reading a lateinit property before assignment
        // throws, and the dialog is built only if the biometric toggle was used.
        if (::dialogSinDatosBiometricos.isInitialized) {
            dialogSinDatosBiometricos.dismiss()
        }
        super.onDestroy()
    }

    /**
     * The font-scale override has to be applied before resources are first read, which is why it
     * happens here rather than in onCreate.
     */
    override fun attachBaseContext(newBase: Context?) {
        val defaultConfiguration: Configuration? = newBase?.resources?.configuration
        val newConfiguration = Configuration(defaultConfiguration)

        // Caps large system font scales: 2.0 or 1.5 becomes 1.35, while 1.4 or 1.2 stays as it is.
        if (newConfiguration.fontScale>=1.5f) {
            newConfiguration.fontScale = 1.35f
        }
        applyOverrideConfiguration(newConfiguration)

        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so recreations such as rotations log another screen view.
        generarLogFireBase(getString(R.string.pagosQr),getString(R.string.pagoQrActivity))

        //recuperamos parametro de inicio de la pagina
        val credencial = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // API 33 and later take the class-typed overload; both branches give null when the
            // extra is missing, in which case nothing is loaded and estado stays null.
            intent.getParcelableExtra("obDatosCredencial", DatosCredencial::class.java)
        }else{
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<DatosCredencial>("obDatosCredencial")
        }

        // Set variable de clase
        credencial?.let { c ->
            viewModel.establecerCredencial(c)

            // Cargar estado solo la primera vez
            if (viewModel.estado.value == null)
                // On recreation the retained view model already holds a status, so this check
                // prevents a second load.
                viewModel.cargarEstado(c)
        }

        // Observar expiracion de sesion
        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the activity stops and starts a new
            // collection when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navegarPrincipal
                    .collect { expiro ->
                        if (expiro == true) {
                            // Only an explicit true navigates; false or null emissions are
                            // ignored.
                            goToPrincipal() // Regresar a principal
                        }
                    }
            }
        }

        // 1. Resultado del estado
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The view model's own result flows are relayed back into its update methods here,
                // so these updates wait until the activity is started.
                viewModel.resultadoEstado
                    .collect { result -> viewModel.actualizarEstado(result) }
            }
        }
        // 2. Resultado del comercio
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.resultadoComercio
                    .collect { result -> viewModel.actualizarComercio(result) }
            }
        }
        // 3. Resultado de cuotas
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // cuota is also collected by the composition below; this collector forwards only
                // non-null values to cuotaRecibida.
                viewModel.cuota
                    .collect { result ->
                        if (result != null) viewModel.cuotaRecibida(result)
                    }
            }
        }

        // 4. Resultado del monto
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.resultadoMonto
                    .collect { result -> viewModel.actualizarMonto(result) }
            }
        }

        // 5. Observar Estado para Biometrico
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.mostrarBiometrico.collect { show ->
                    if (show != null) {
                        if(show) {
                            // Assumes the dialog was already built by the biometric toggle
                            // callback; a null emission neither shows nor dismisses it.
                            dialogSinDatosBiometricos.show()
                        }else{
                            dialogSinDatosBiometricos.dismiss()
                        }
                    }
                }
            }
        }

        // Renderizar Vista
        setContent {

            // Estado Principal
            val estado by viewModel.estado.collectAsStateWithLifecycle(initialValue = null)
            // These initial values are what the screen sees until each flow produces its first
            // value.
            val habilitado by viewModel.habilitado.collectAsStateWithLifecycle(initialValue = null)
            val calculoInteres by viewModel.calculoInteres.collectAsStateWithLifecycle(initialValue = CalculoInteresQr())
            val montoResultado by viewModel.montoResultado.collectAsStateWithLifecycle(initialValue = Result.NoState)
            val mensaje by viewModel.mensaje.collectAsStateWithLifecycle(initialValue = null)
            val comercio by viewModel.comercio.collectAsStateWithLifecycle(initialValue = null)
            val uiState by viewModel.uiState.collectAsStateWithLifecycle(initialValue = null)
            val textoEntrada by viewModel.textoEntrada.collectAsStateWithLifecycle(initialValue = "")

            // Datos
            val cuota by viewModel.cuota.collectAsStateWithLifecycle(initialValue = null)
            val tipoNotificacion by viewModel.tipoNotificacion.collectAsStateWithLifecycle(initialValue = null)
            val indice by viewModel.indice.collectAsStateWithLifecycle(initialValue = indiceDe(Opcion.Defecto.valor()))

            // Estados
            val cargando by viewModel.cargando.collectAsStateWithLifecycle(initialValue = false)
            val confirmado by viewModel.confirmado.collectAsStateWithLifecycle(initialValue = false)

            PagoQrTheme {
                // While no status has been loaded, nothing is drawn inside the theme.
                when (estado) {
                    null -> return@PagoQrTheme
                    else -> Unit
                }

                when (estado!!.status) {
                    PagoQrStatus.NoState -> Unit
                    PagoQrStatus.Loading -> LoadingMessage(stringResource(R.string.comprobandoServicios))
                    PagoQrStatus.Success -> {
                        val hayServicio = estado!!.servicioDisponible
                        val hayPago = estado!!.pagoDisponible
                        // Both flags must be exactly true; a null flag counts as unavailable and
                        // leads to the error branch.
                        if (hayServicio == true && hayPago == true) {
                            // A missing monto or comision falls back to 0.0, and comision is
                            // passed as the second amount, the payment limit.
                            val monto = estado!!.monto ?: 0.0
                            val limiteMontoPago = estado!!.comision ?: 0.0
                            val descripcion = estado!!.descripcion ?: ""

                            // Each callback forwards to one view-model method, except onFinish,
                            // which returns the result to the caller, and onToggleBiometria, which
                            // first builds the biometric dialog and then forwards the new value.
                            PagoQrScreen(
                                this,
                                PagoQrScreenState(// UI State
                                    habilitado = habilitado,
                                    textoEntrada = textoEntrada,
                                    cuota = cuota,
                                    uiState = uiState,
                                    calculoInteresQr = calculoInteres,
                                    montoResultado = montoResultado,
                                    mensaje = mensaje,
                                    comercioQrModelUi = comercio,

                                    monto1 = monto,
                                    monto2 = limiteMontoPago,
                                    descripcion = descripcion,
                                    tipoNotificacion = tipoNotificacion,
                                    indiceSeleccionado = indice,

                                    cargando = cargando,
                                    confirmado = confirmado,
                                    onActualizarEstado = { viewModel.refrescarEstado() },
                                    onReintentar = {
                                        // Ejecutar Reintentar
                                        viewModel.reintentar()
                                    },
                                    onClickReintentar = {
                                        viewModel.setLoading(it)
                                    },
                                    onCodigoCalificacion = { hash ->
                                        viewModel.enviarHash(
                                            hash,
                                            viewModel.hashSeleccionado.value
                                        )
                                    },
                                    onFinish = {
                                        doSetResultAndFinishPagoQr()
                                    },
                                    onMontoCambiado = {
                                        viewModel.onMontoCambiado(it)
                                    },
                                    onComentarioCambiado = {
                                        viewModel.onTextoCambiado(it)
                                    },
                                    onMontoInteresCambiado = {
                                        viewModel.onComisionCambiada(it)
                                    },
                                    onBusqueda = {
                                        viewModel.onBusqueda(it)
                                    },
                                    onSeleccionCuota = {
                                        viewModel.seleccionarCuota(it)
                                    },
                                    onSeleccionIndice = {
                                        viewModel.seleccionarIndice(it)
                                    },
                                    onToggle1 = {
                                        viewModel.onToggle1(it)
                                    },
                                    onToggle2 = {
                                        viewModel.onToggle2(it)
                                    },
                                    onToggleBiometria = {
                                        showDialogoBiometricos()
                                        viewModel.onToggleBiometria(it)
                                    })
                            )
                        } else {
                            // Here at least one flag is not true, so noHayServicio is false and
                            // the dialog is shown; for example servicio true and pago null gives
                            // false.
                            val noHayServicio = hayServicio != null && hayPago != null &&
                                    hayServicio != false && hayPago != false
                            if (!noHayServicio) {
                                // The message falls back from mensajeError to mensajeAlterno to
                                // the generic out-of-service text, and Aceptar closes the activity
                                // without setting a result, so the caller receives
                                // RESULT_CANCELED.
                                ErrorDialog(
                                    Modifier,
                                    message = estado!!.mensajeError ?: estado?.mensajeAlterno
                                    ?: stringResource(R.string.errorFueraServicioPago),
                                    onConfirm = { finish() },
                                    confirmText = stringResource(R.string.dialogAceptar),
                                    image = R.drawable.ic_error_vector_24dp,
                                    title = stringResource(R.string.pagoQrDeshabilitado),
                                    onDismiss = {},
                                    onCancel = {}
                                )
                            }
                        }
                    }

                    // Retrying reloads the status with the stored credential and does nothing if
                    // none was ever set.
                    PagoQrStatus.NoInternet ->
                        ReloadContent(Modifier) { viewModel.credencial.value?.let { viewModel.cargarEstado(it) } }

                    PagoQrStatus.FatalError -> {
                        // A fatal error always shows the same fixed texts, and confirming only
                        // closes the activity.
                        ErrorDialog(
                            Modifier,
                            message = stringResource(R.string.errorFueraServicioPago),
                            onConfirm = { finish() },
                            confirmText = stringResource(R.string.salir),
                            cancelText = "",
                            image = R.drawable.ic_error_vector_24dp,
                            title = stringResource(R.string.errorServiciodePago),
                            onDismiss = {},
                            onCancel = {}
                        )
                    }

                    else -> Unit
                }
            }
        }
    }
}
