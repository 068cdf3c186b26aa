/*
 * Checks runtime permissions for a request payload, explains them in a rationale dialog when
 * needed, and reports the result through IRegisterResult, which is cast from this fragment or its
 * context. It also drives document downloads. iniciarDescargaArchivo stores the parameters in
 * DescargasViewModel, narrows the permission list to one permission and hands off to
 * DescargaLauncher. The view model's flows, collected from onViewCreated onward, become snackbars,
 * a login redirect or the opening of the file. The json field carries the pending payload from
 * analizarPermisos to the launcher callbacks, and viewSnackbar must be assigned before any
 * download flow emits.
 */
package com.valmemex.common.presentation.registerfragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.presentation.descargas.DescargasViewModel
import com.valmemex.common.presentation.pdfviewer.PdfViewerFragment
import com.valmemex.jsmovil.JsMovil
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.common.colores.ColorResolver
import com.valmemex.networkservices.utils.conexion.ConexionUtil
import com.valmemex.common.enums.EstadoPermiso
import com.valmemex.common.enums.DuracionToast
import dagger.hilt.android.AndroidEntryPoint
import com.valmemex.common.funciones.DescargaFuncion
import com.valmemex.common.interfaces.IRegisterFragment
import com.valmemex.common.interfaces.IRegisterResult
import com.valmemex.common.contracts.UiHelper
import java.io.IOException
import kotlinx.coroutines.launch
import com.valmemex.common.notifications.NotificationView
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notification.type.ColorCode
import com.valmemex.common.utils.DescargaLauncher
import com.valmemex.common.utils.FileDownloader
import com.valmemex.common.colores.SnackbarWrapper

/**
 * RegisterFragment - Interfaz IRegisterFragment
 *
 * Uso:
 * - Usar este Fragment cuando se necesite solicitar permisos (cámara, almacenamiento, etc.)
 * - Permite verificar si se tienen permisos y mostrar diálogos al usuario para otorgarlos
 * - Maneja el ciclo completo de la solicitud de permisos
 *
 * Funcionalidad:
 * - Analiza si se tienen los permisos solicitados
 * - Muestra diálogos explicativos al usuario sobre permisos requeridos
 * - Notifica a la app anfitriona sobre permisos otorgados o rechazados
 */

@AndroidEntryPoint
open class RegisterFragment: Hilt_RegisterFragment(), IRegisterFragment {

    /**
     * Non-null while a rationale dialog is open. crearDialogoPermisos shows a dialog only when
     * this is null, and both listener callbacks reset it, so repeated requests never stack
     * dialogs.
     */
    private var dialog: RationaleDialogFragment? = null
    /**
     * Pending payload set by analizarPermisos and read by the launcher callbacks and by
     * permisosDescargaOtorgados (through its funcion). It is cleared after a multi-permission
     * grant, after a single-permission denial, and at once when permissions are already granted.
     */
    var json: ResultModel? = null

    /**
     * Lista de permisos necesarios según versión de Android.
     * En Android 13+ (SDK 33) se piden READ_MEDIA_IMAGES y POST_NOTIFICATIONS.
     */
    var listaPermisosNecesariosDefault: List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Mutable. iniciarDescargaArchivo replaces this with a one-element list, and every
            // later analizarPermisos call, dialog and launcher in this fragment then uses that
            // narrowed list.
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.POST_NOTIFICATIONS
            )
        } else {
            // Below SDK 33, storage writes need WRITE_EXTERNAL_STORAGE instead of the media and
            // notification permissions.
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

    /**
     * Launcher para iniciar una actividad y recibir su resultado.
     */
    private val requestActivityIntentDefault =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK with non-null data is forwarded. The context is cast to
                // IRegisterResult, so a host that does not implement it, or any exception from the
                // download step, ends in the sin_permisos warning.
                try {
                    result.data?.let {
                        (context as IRegisterResult).permisosOtorgados(it)
                        // May restart a download when the pending json names a download function.
                        permisosDescargaOtorgados()
                    }
                } catch (e: Exception) {
                    (activity as NotificationView).mostrarNotificacion(
                        MessageType.ValidacionesUiAdvertencia, getString(R.string.sin_permisos)
                    )
                }
            }
        }

    /**
     * Launcher para solicitar múltiples permisos estándar y notificar el resultado.
     */
    private val requestPermissionLauncherDefault =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permission ->
            permission.forEach { JsMovil.setPermisosPrimeraVez(it.key, true) }
            // Ends true only if every entry was granted, and stops at the first denial. For
            // example, {CAMERA=true, POST_NOTIFICATIONS=false} gives false. An empty result map
            // leaves it false, so a cancelled request counts as a rejection.
            var permisosAceptados = false
            for (map in permission) {
                permisosAceptados = map.value
                if (!permisosAceptados) break
            }
            if (!permisosAceptados) {
                // json is not cleared on this path, so the payload remains after a rejection.
                permisosRechazados()
            } else {
                // permisosDescargaOtorgados reads json?.funcion, so it must run before json is
                // cleared on the next line.
                json?.let { (this as IRegisterResult).permisosOtorgados(it) }
                permisosDescargaOtorgados()
                json = null
            }
        }

    /**
     * Launcher para solicitar un solo permiso.
     */
    private val requestPermissionSimpleLauncherDefault =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                (this as IRegisterResult).permisosOtorgados(json!!)
                // On a grant, json stays set on this path. The download step can therefore still
                // see the payload's function.
                permisosDescargaOtorgados()
            } else {
                permisosRechazados()
                // A single-permission denial drops the pending payload, unlike the
                // multi-permission path.
                json = null
            }
        }

    /**
     * Listener de eventos del diálogo de permisos.
     */
    private val onClickPermisoEvent: RationaleDialogFragment.RationaleListener =
        object : RationaleDialogFragment.RationaleListener {
            // Cancel is handled exactly like a system denial. Resetting dialog lets the next
            // analizarPermisos call show a new one.
            override fun onClickCancelarEvent(requestCode: Int) {
                permisosRechazados()
                dialog = null
            }

            override fun onClickContinuarEvent(requestCode: Int) {
                // Both callbacks ignore requestCode. Continuar launches the system request for the
                // whole current list, and the answer arrives in requestPermissionLauncherDefault.
                requestPermissionLauncherDefault.launch(listaPermisosNecesariosDefault.toTypedArray())
                dialog = null
            }
        }

    /**
     * Crea y muestra un diálogo para explicar permisos al usuario.
     *
     * @param detallePermisos Mensaje cuando el permiso está denegado.
     * @param detallePermisosManual Mensaje de instrucciones manuales en configuración.
     * @param icono Recurso drawable con el ícono de permisos.
     * @param activarManual Si se debe ofrecer activación por configuración.
     */
    private fun crearDialogoPermisos(
        detallePermisos: String,
        detallePermisosManual: String,
        icono: Int,
        activarManual: Boolean
    ) {
        // Guard that keeps a second dialog from opening while one is already showing.
        if (dialog == null) {
            val tagDialog = "dialog"
            // The request code is always 100. The listener never reads it.
            dialog = RationaleDialogFragment.newInstance(100, activarManual, detallePermisos, detallePermisosManual, icono)
            dialog?.setListener(onClickPermisoEvent)
            // Uses the activity's platform android.app FragmentManager, not the fragment's own
            // child or parent manager.
            val frgManager = requireActivity().fragmentManager
            dialog?.show(frgManager, tagDialog)
        }
    }

    /**
     * Scoped to this fragment. parametrosDescarga holds the current download parameters, which the
     * snackbar actions and permission callbacks read back later.
     */
    internal val descargaViewModel: DescargasViewModel by viewModels()
    /**
     * Assigned by iniciarDescargaArchivo and passed to DescargaLauncher.descargar when permissions
     * are granted. It stays empty until the first download.
     */
    private var seccionDescarga: String = ""

    /**
     * Each collector runs in the view's lifecycleScope until onDestroyView. If the view is
     * recreated, onViewCreated starts a new set.
     */
    private fun iniciarCollectDescargas() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each flow emits nullable values and only non-null ones act as signals. The emitted
            // uri itself is never used by these handlers.
            descargaViewModel.successDescargaDocumento.collect { uri ->
                if (uri != null) {
                    // Green, long-lasting success snackbar with white action text, shown on
                    // viewSnackbar. That property must already be assigned or access throws.
                    val sBar = SnackbarWrapper.crear(
                        view = viewSnackbar,
                        message = getString(R.string.downloadSuccess),
                        duration = DuracionToast.LARGO.duracion,
                        backgroundColor = ColorResolver(requireContext()).resolveColor(ColorCode.Verde),
                        textActionBoton = getString(R.string.downloadAbrir),
                        textActionColor = ColorResolver(requireContext()).resolveColor(ColorCode.Blanco),
                        action = {
                            val params = descargaViewModel.parametrosDescarga.value
                            if (params != null) {
                                // The Abrir action rebuilds the file from the stored parameters'
                                // nombreArchivo and opens descarga.uri, not the uri emitted by the
                                // flow.
                                val descarga = FileDownloader.Builder(
                                    requireContext(),
                                    params.nombreArchivo
                                ).build()
                                // A failed download is logged and reported. The file is opened only if
                                // descarga.uri is non-null afterwards.
                                try {
                                    descarga.download()
                                } catch (e: IOException) {
                                    // A null exception message is logged as an empty string.
                                    Log.d("DownloadAPI", e.message ?: "")
                                    mostrarNotificacion(MessageType.ValidacionesUiAdvertencia, getString(R.string.downloadError))
                                }
                                val uriDescarga = descarga.uri
                                if (uriDescarga != null) {
                                    intentarAbrirArchivoDescargado(uriDescarga)
                                }
                            }
                        }
                    )
                    sBar?.show()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Reintentar calls descargarDocumento again with the same stored parameters. That call
            // can emit again on this flow or on any of the others.
            descargaViewModel.noInternetDescargaDocumento.collect { uri ->
                if (uri != null) {
                    val sBar = SnackbarWrapper.crear(
                        view = viewSnackbar,
                        message = getString(R.string.downloadSinInternet),
                        duration = DuracionToast.LARGO.duracion,
                        backgroundColor = ColorResolver(requireContext()).resolveColor(ColorCode.AzulInstitucional),
                        textActionBoton = getString(R.string.reintentar_action),
                        textActionColor = ColorResolver(requireContext()).resolveColor(ColorCode.Blanco),
                        action = {
                            val params = descargaViewModel.parametrosDescarga.value
                            if (params != null) {
                                descargaViewModel.descargarDocumento(params)
                            }
                        }
                    )
                    sBar?.show()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            descargaViewModel.noAutenticadoDescargaDocumento.collect { uri ->
                if (uri != null) {
                    (activity as UiHelper).ocultarProgreso()
                    val mensaje = getString(R.string.errorAlAutenticar)
                    mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado, mensaje)
                    redirectToLogin()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Red snackbar of medium duration. Its action is a no-op, so it only informs the user.
            descargaViewModel.fatalErrorDescargaDocumento.collect { uri ->
                if (uri != null) {
                    val sBar =
                        SnackbarWrapper.crear(
                            view = viewSnackbar,
                            message = getString(R.string.downloadError),
                            duration = DuracionToast.MEDIO.duracion,
                            backgroundColor = ColorResolver(requireContext()).resolveColor(ColorCode.Rojo),
                            action = {})
                    sBar?.show()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only true shows anything. A false value does nothing here, and this collector never
            // hides the indefinite snackbar.
            descargaViewModel.snackbarLoading.collect { isVisible ->
                if (isVisible) {
                    val loadingBar = ProgressBar(requireContext()).apply {
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT
                        )
                        // setPadding takes pixels, so 16 means 16 px regardless of screen density.
                        // The tint makes the spinner white on the gplus_color_3 background.
                        setPadding(16, 16, 16, 16)
                        indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
                    }

                    val sBar = SnackbarWrapper.crear(
                        view = viewSnackbar,
                        message = getString(R.string.downloadEnProgreso),
                        duration = Snackbar.LENGTH_INDEFINITE,
                        backgroundColor = ContextCompat.getColor(requireContext(), R.color.gplus_color_3),
                        customView = loadingBar,
                        action = {}
                    )
                    sBar?.show()
                }
            }
        }
    }

    /**
     * Assumes the hosting activity implements NotificationView. Any other host makes the cast
     * throw.
     */
    private fun mostrarNotificacion(tipo: MessageType, mensaje: String) {
        (activity as NotificationView).mostrarNotificacion(tipo, mensaje)
    }

    /**
     * Acts only when the pending json's funcion equals one of the two DescargaFuncion values and
     * parameters are stored. It then hands the parameters, current list and section to
     * DescargaLauncher.descargar. With json null both comparisons are false and nothing happens.
     */
    private fun permisosDescargaOtorgados() {
        if (json?.funcion == DescargaFuncion.DESCARGAR_PDF_REINTEGRO.value
                    || json?.funcion == DescargaFuncion.DESCARGAR_DOCUMENTO.value
        ) {
            val params = descargaViewModel.parametrosDescarga.value
            if (params != null) {
                DescargaLauncher.descargar(
                    requireContext(),
                    this,
                    params,
                    listaPermisosNecesariosDefault,
                    seccionDescarga
                )
            }
        }
    }

    /**
     * Reports the rejection first, then decides by the permission list alone, not by which
     * permission was denied. On SDK 33+ with POST_NOTIFICATIONS listed, the download still runs,
     * since notifications are optional. Below 33 with WRITE_EXTERNAL_STORAGE listed, only a
     * warning is shown. Example: on SDK 34 after iniciarDescargaArchivo, the list is
     * [POST_NOTIFICATIONS], so a denial still downloads.
     */
    private fun permisosRechazados() {
        (this as IRegisterResult).permisosRechazados()
        val params = descargaViewModel.parametrosDescarga.value
        if (params != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (listaPermisosNecesariosDefault.containsAll(
                        listOf(
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                    )
                ) {
                    descargaViewModel.descargarDocumento(params)
                }
            } else {
                if (listaPermisosNecesariosDefault.containsAll(
                        listOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                ) {
                    mostrarNotificacion(
                        MessageType.ValidacionesUiAdvertencia, getString(R.string.sin_permisos)
                    )
                }
            }
        }
    }

    private fun redirectToLogin() {
        // Does nothing when the host is not a BaseFragmentActivity.
        if (requireActivity() is BaseFragmentActivity) {
            (requireActivity() as BaseFragmentActivity).redirectToLogin()
        }
    }

    /**
     * Analiza los permisos requeridos y decide si son suficientes o es necesario solicitar más.
     *
     * @param jsonData Json de entrada.
     * @param detallePermisos Detalle en caso de denegación.
     * @param detallePermisosManual Detalle para habilitación manual.
     * @param icono Recurso drawable con icono del diálogo.
     * @return true si los permisos ya están otorgados, false en caso contrario.
     */
    override fun analizarPermisos(
        jsonData: ResultModel,
        detallePermisos: String,
        detallePermisosManual: String,
        icono: Int
    ): Boolean {
        // Stored before the check so the asynchronous launcher results can reach the payload. Each
        // dialog branch returns false and the outcome arrives later, while the already-granted
        // branch reports at once and returns true.
        json = jsonData
        val estadoPermisos = PermissionChecker.checkPermissions(requireActivity(), listaPermisosNecesariosDefault)
        return when {
            estadoPermisos == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.value -> {
                // On Android 13+, if only notifications are requested and they must be enabled
                // manually from settings, no dialog is shown. The rejection path runs instead,
                // which starts the download without notifications.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // List equality compares elements in order. Only the exact single-element list
                    // that iniciarDescargaArchivo sets on SDK 33+ skips the dialog, while the
                    // default three-permission list still shows it.
                    if (listaPermisosNecesariosDefault != listOf(Manifest.permission.POST_NOTIFICATIONS)) {
                        crearDialogoPermisos(detallePermisos, detallePermisosManual, icono, true)
                    } else {
                        permisosRechazados()
                    }
                } else {
                    crearDialogoPermisos(detallePermisos, detallePermisosManual, icono, true)
                }
                false
            }

            // Both a rationale case and a first-time request show the same dialog without manual
            // activation. Continuar then launches the system request.
            estadoPermisos == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.value -> {
                crearDialogoPermisos(detallePermisos, detallePermisosManual, icono, false)
                false
            }

            estadoPermisos == EstadoPermiso.SOLICITAR_PERMISOS.value -> {
                crearDialogoPermisos(detallePermisos, detallePermisosManual, icono, false)
                false
            }

            else -> {
                (this as IRegisterResult).permisosOtorgados(jsonData)
                // Cleared here because no launcher callback will follow to consume the payload.
                json = null
                true
            }
        }
    }

    /**
     * Chooses how intentarAbrirArchivoDescargado opens the result. It is updated only on the
     * connected path, so an offline call keeps the previous value.
     */
    private var archivoEsImagen = false

    /**
     * lateinit, and read by every download snackbar. A flow emission before iniciarDescargaArchivo
     * or setViewSnackbar assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var viewSnackbar: View

    override fun iniciarDescargaArchivo(
        view: View,
        params: DescargasModelUi,
        resultModel: ResultModel,
        seccion: String,
        archivoEsImagen: Boolean
    ) {
        // Assigned first so the offline snackbar below also has an anchor view.
        setViewSnackbar(view)
        // When offline, only a cloud-off snackbar is shown. The view model parameters, section,
        // image flag and permission list are all left untouched.
        if (!ConexionUtil.isConnected(requireContext())) {
            val imageView = ImageView(requireContext()).apply {
                layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT
                )
                setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_cloud_off_vector_24dp
                    )
                )
                imageTintList = ColorStateList.valueOf(Color.WHITE)
            }
            val sBar = SnackbarWrapper.crear(
                view = viewSnackbar,
                message = getString(R.string.estaDesconectado),
                duration = DuracionToast.MEDIO.duracion,
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.azulInstitucional),
                customView = imageView,
                action = {})
            sBar?.show()
        } else {
            /**
             * 1.- Se define si el archivo que se intentara descargar es un pdf o una imagen.
             */
            this.archivoEsImagen = archivoEsImagen
            /**
             * 2.- Se guarda la sección de la descarga.
             */
            this.seccionDescarga = seccion
            /**
             * 3.- Actualiza el viewModel.
             */
            descargaViewModel.setParametrosDescarga(params)
            /**
             * 4.- Define los permisos necesarios para la descarga.
             */
            listaPermisosNecesariosDefault = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // This narrowing persists in the field and affects later permission analysis, not
                // just this download.
                listOf(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            /**
             * 5.- Ejecuta la descarga del documento.
             */
            val paramsFuncion = descargaViewModel.parametrosDescarga.value
            // Passes this fragment, the section, the narrowed list and the caller's resultModel.
            // DescargaLauncher decides what happens next.
            if (paramsFuncion != null) {
                DescargaLauncher.descargarConJson(
                    requireContext(),
                    this,
                    seccion,
                    listaPermisosNecesariosDefault,
                    resultModel,
                    paramsFuncion
                )
            }
        }
    }

    /**
     * Open so subclasses can change or intercept the snackbar anchor.
     */
    open fun setViewSnackbar(view: View) {
        viewSnackbar = view
    }

    /**
     * Abre el archivo descargado: las imágenes se entregan como Intent de visualización
     * y los PDF se muestran en PdfViewerFragment.
     */
    open fun intentarAbrirArchivoDescargado(uri: Uri) {
        // Images become an ACTION_VIEW intent handed to IRegisterResult.permisosOtorgados. PDFs
        // open in PdfViewerFragment, and nothing happens if the host is not a
        // BaseFragmentActivity.
        if (archivoEsImagen) {
            val openImageIntent = Intent().apply {
                action = Intent.ACTION_VIEW
                setDataAndType(uri, "image/*")
                // Assigning flags replaces any others. The read grant lets the receiving app open
                // a content Uri it does not own.
                this.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            (this as IRegisterResult).permisosOtorgados(openImageIntent)
        } else {
            if (requireActivity() is BaseFragmentActivity) {
                val pdfViewerFragment = PdfViewerFragment.newInstance(uri)
                (requireActivity() as BaseFragmentActivity).showFragment(pdfViewerFragment)
            }
        }
    }

    /**
     * Downloads with the given parameters straight away, bypassing the permission flow and the
     * stored json.
     */
    override fun notificacionesDeshabilitadas(params: DescargasModelUi) {
        descargaViewModel.descargarDocumento(params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses whatever snackbar SnackbarWrapper holds, including the indefinite loading one,
        // when the fragment is destroyed.
        SnackbarWrapper.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner is valid only once the view exists. Starting the collectors here ties
        // them to that view's lifetime.
        iniciarCollectDescargas()
    }

}
