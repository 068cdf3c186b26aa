package com.valmemex.contacto.sugerencia.presentacion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmemex.contacto.sugerencia.screens.EscribinosScreen
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import tema.AppTheme
import app.network.client.auth.IAutenticador
import gestornotificaciones.IGestorNotificaciones
import notificaciones.NotificationType
import refresco.FragmentRefresher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Fragmento que muestra un formulario o pantalla para que los usuarios puedan
 * enviar sugerencias o escribir mensajes. Utiliza Jetpack Compose para la UI.
 */
@AndroidEntryPoint
class EscribinosFragment : Hilt_EscribinosFragment(), FragmentRefresher {
    // ViewModel para la lógica de la pantalla de escribinos.
    private val viewModel: EscribinosViewModel by viewModels()

    override fun intentarRefrescarDatos() {}

    /**
     * Se llama para crear la jerarquía de vistas del fragmento.
     * Configura la vista de Compose y se suscribe a los eventos del ViewModel.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registra el evento de visualización de pantalla en Firebase Analytics
        logFirebase()

        // Crea una vista de Compose y define su contenido
        val view = ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Renderiza la pantalla de escribinos
                    EscribinosScreen(viewModel)
                }
            }
        }

        // Inicializa el estado del fragmento y se suscribe a los flujos del ViewModel
        inicializarFragment()

        return view
    }

    /**
     * Refresca el fragmento completo, re-inicializando el estado y
     * volviendo a suscribirse a los flujos de datos.
     */
    override fun refreshFragment() { inicializarFragment() }

    /**
     * Establece los observadores para los diferentes flujos del ViewModel (StateFlow, SharedFlow).
     * Gestiona eventos de UI como indicadores de carga, errores y resultados.
     */
    private fun collects() {
        // Observador para el estado de carga general de la pantalla.
        // Muestra un indicador de carga global.
        lifecycleScope.launch(coleccionesJob!!) {
            // The loading state is only mirrored while the view is RESUMED, so a paused fragment
            // stops driving the global loader.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.isLoading.collect {
                    // The host activity must be a BaseFragmentActivity, and the other collectors
                    // also cast it to IGestorNotificaciones and IAutenticador. Any other host
                    // throws ClassCastException.
                    if (it) {
                        (activity as BaseFragmentActivity).mostrarCargando()
                    } else {
                        (activity as BaseFragmentActivity).ocultarCargando()
                    }
                }
            }
        }

        // Observador para el flujo exitoso de motivos de sugerencia.
        // Carga los listados y oculta el indicador de carga si hay motivos.
        lifecycleScope.launch(coleccionesJob!!) {
            (activity as BaseFragmentActivity).mostrarCargando()
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.successMotivos.collect { it ->
                    viewModel.cargarListados()
                    if (it != null) {
                        if (it.size > 0) {
                            (activity as BaseFragmentActivity).ocultarCargando()
                        }
                    }
                }
            }
        }

        // Observador para el error fatal de motivos de sugerencia.
        // Muestra un error y fuerza el re-login.
        lifecycleScope.launch(coleccionesJob!!) {
            // These error collectors are not bound to the view lifecycle, so they keep collecting
            // until the fragment is initialized again or destroyed.
            viewModel.fatalErrorMotivos.collect {
                if (it) {
                    (activity as BaseFragmentActivity).ocultarCargando()
                    (activity as BaseFragmentActivity).mostrarErrorFatal()
                    (activity as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.RespuestaServiciosNoAutenticado,
                        getString(R.string.errorAlAutenticar)
                    )
                    (activity as IAutenticador).redirectAlLogin()
                }
            }
        }

        // Observador para el error de falta de conexión a internet al cargar motivos.
        lifecycleScope.launch(coleccionesJob!!) {
            viewModel.nointernetMotivos.collect {
                if (it) {
                    (requireActivity() as BaseFragmentActivity).mostrarSinConexion()
                    (activity as BaseFragmentActivity).ocultarCargando()
                }
            }
        }

        // Observador para el error de no autenticación al cargar motivos.
        // Intenta actualizar el token de autenticación.
        lifecycleScope.launch(coleccionesJob!!) {
            // Unlike the send path, this only requests a token refresh. It neither retries the
            // motives request nor redirects to login.
            viewModel.noAuthenticatedMotivos.collect {
                if (it) {
                    (activity as BaseFragmentActivity).ocultarCargando()
                    (activity as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.RespuestaServiciosNoAutenticado,
                        getString(R.string.errorAlAutenticar)
                    )
                    (activity as IAutenticador).actualizarElToken()
                }
            }
        }
        // Called from collects(), so every refresh attaches the send collectors again too.
        collectsButonSugerencia()
    }

    /**
     * Configura los observadores para los flujos relacionados con el envío de la sugerencia.
     */
    private fun collectsButonSugerencia() {
        // Observador para el flujo de éxito al enviar una sugerencia.
        lifecycleScope.launch(coleccionesJob!!) {
            viewModel.successEnviarSugerencia.collect {
                if (it != null)
                {
                    // The value is cleared before handling, so a collector attached later
                    // (refreshFragment starts new ones) does not handle the same send result
                    // again.
                    viewModel.successEnviarSugerencia.value = null
                    (activity as BaseFragmentActivity).ocultarCargando()
                    (activity as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.RespuestaServiciosExito,
                        getString(R.string.sugerenciaEnviadaConExito)
                    )
                    // After a successful send, the data and motives are reloaded and the
                    // collectors attached again.
                    refreshFragment()
                }
            }
        }

        // Observador para el flujo de error de conexión al enviar una sugerencia.
        lifecycleScope.launch(coleccionesJob!!) {
            viewModel.nointernetEnviarSugerencia.collect {
                if (it != null)
                {
                    viewModel.nointernetEnviarSugerencia.value = null
                    (activity as BaseFragmentActivity).ocultarCargando()
                    (activity as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.RespuestaServiciosSinConexion,
                        getString(R.string.verifiqueConexion)
                    )
                }
            }
        }

        // Observador para el flujo de error de no autenticación al enviar una sugerencia.
        // Incluye un único reintento de autenticación antes de redirigir al login.
        lifecycleScope.launch(coleccionesJob!!) {
            viewModel.noAuthenticatedEnviarSugerencia.collect {
                if (it != null)
                {
                    // Cleared first so the resend below cannot be answered by this stale value.
                    viewModel.noAuthenticatedEnviarSugerencia.value = null
                    // Only one automatic resend is allowed: the flag is never reset here, so a
                    // second auth failure on this fragment instance falls through to the login
                    // redirect.
                    if (!solicitudAutenticacionEnviada) {
                        val autenticacionActualizada = (activity as IAutenticador).actualizarElToken()
                        if (autenticacionActualizada) {
                            solicitudAutenticacionEnviada = true
                            viewModel.enviarSugerencia()
                            // Returns without hiding the loader, because the resend started above
                            // is still in flight.
                            return@collect
                        }
                    }

                    (activity as BaseFragmentActivity).ocultarCargando()
                    (activity as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.RespuestaServiciosNoAutenticado,
                        getString(R.string.errorAlAutenticar)
                    )
                    (activity as IAutenticador).redirectAlLogin()
                }
            }
        }

        // Observador para el flujo de error fatal al enviar una sugerencia.
        lifecycleScope.launch(coleccionesJob!!) {
            viewModel.fatalErrorEnviarSugerencia.collect {
                if (it != null)
                {
                    viewModel.fatalErrorEnviarSugerencia.value = null
                    (activity as BaseFragmentActivity).ocultarCargando()
                    (activity as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.RespuestaServiciosError,
                        getString(R.string.errorGenerarSolicitud)
                    )
                }
            }
        }
    }

    // Evita reintentar la autenticación más de una vez.
    var solicitudAutenticacionEnviada = false

    // Agrupa los observadores activos para poder cancelarlos al re-inicializar.
    private var coleccionesJob: Job? = null

    /**
     * Inicializa el estado del fragmento, cargando los datos necesarios y
     * configurando los observadores del ViewModel.
     */
    private fun inicializarFragment() {
        // This runs on every onCreateView and on every refreshFragment, and each run cancels the
        // previous collectors and launches a new set.
        viewModel.cargarDatos(activity)
        // The request starts before collects() attaches collectors, so results must still be held
        // by the flows when collection begins.
        viewModel.obtenerMotivosSugerencia()
        coleccionesJob?.cancel()
        coleccionesJob = Job(lifecycleScope.coroutineContext[Job])
        collects()
    }

    /**
     * Registra un evento de visualización de la pantalla en Firebase Analytics.
     */
    private fun logFirebase() {
        // simpleName plus ".kt" gives "EscribinosFragment.kt".
        val nombreCompletoClase = EscribinosFragment::class.simpleName + ".kt"
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Seccion Escribinos")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, nombreCompletoClase)
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
