/*
 * Shows a web page picked by a TipoLink inside a WebView, with back navigation through page
 * history, pull-to-refresh, an offline screen on page-level load errors, and permission-gated file
 * downloads. Values passed to the secondary constructor are copied into WebViewMasInfoViewModel in
 * onCreate, which also resolves the URL; onCreateView then builds the view and loads that URL from
 * the view model. A download first goes through analizarPermisos with request code 11 and the URL,
 * and a grant comes back through permisosOtorgados(ResultModel), which enqueues the file with
 * DownloadManager. The host must be a UiHelper, NotificationView and BaseFragmentActivity, or the
 * casts on contexto and activity throw ClassCastException.
 */
package com.valmemex.common.presentation.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.valmemex.common.presentation.registerfragment.RegisterFragment
import com.valmemex.common.presentation.registerfragment.ResultModel
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.jsmovil.databinding.FragmentWebViewMasInfoBinding
import com.valmemex.common.link.TipoLink
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.interfaces.IDialogos
import com.valmemex.common.interfaces.IRegisterResult
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.interfaces.IListenerSeleccion
import com.valmemex.common.presentation.SinConexionFragment
import com.valmemex.common.dialogo.DialogHelper
import com.valmemex.common.utils.ScreenTracker

/**
 * The no-argument constructor lets the framework recreate the fragment; in that case tipoLink,
 * titulo and desdeFragment stay at their defaults, so onCreate pushes nothing and reads whatever
 * the view model already holds.
 */
class WebViewMasInfoFragment() :
    RegisterFragment(), NotificationView, IDialogos, IRegisterResult {

    private var _binding : FragmentWebViewMasInfoBinding? = null
    private val binding get() = _binding
    /**
     * Set in onAttach and cast to the host interfaces for progress, notifications and the title;
     * it must not be used before the fragment is attached.
     */
    private lateinit var contexto: Context
    /**
     * Cleared in onDestroyView, so cerrarFragment's non-null assertion holds only while the view
     * exists.
     */
    var webview: WebView? = null
    private val viewModel: WebViewMasInfoViewModel by viewModels()
    private var titulo = ""
    private var tipoLink: TipoLink? = null
    /**
     * Null means no value was given to the constructor, so the view model's stored value is left
     * untouched.
     */
    private var desdeFragment: Boolean? = null

    constructor(
        tLink: TipoLink,
        desdeFragment: Boolean,
        titulo: String = ""
    ) : this() {
        tipoLink = tLink
        this.titulo = titulo
        this.desdeFragment = desdeFragment
    }

    override fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        icono: Int,
        textoBotonPositivo: String,
        listener: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
    }

    override fun dismissDialogo() {
    }

    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: ArrayList<String>,
        seleccion: IListenerSeleccion?,
        icono: Int,
        textoBotonPositivo: String,
        listener: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
    }

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String, pTitulo: String){
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
    }

    override fun onBackPressed(): Boolean{
        return true
    }

    /**
     * The progress shown here is hidden only by onPageFinished or by a main-frame error in the
     * WebViewClient.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (contexto as UiHelper).mostrarProgreso()
        if(tipoLink != null){
            viewModel.setTipoLink(tipoLink!!)
        }
        if(desdeFragment != null){
            viewModel.setDesdeFragment(desdeFragment!!)
        }
        // The URL is derived from the view model's link kind rather than the field, so it is also
        // resolved after recreation.
        viewModel.tipoLink.value?.also {
           setLinkUrl(it)
        }
        // The title is set only with a link kind, so a recreated fragment does not overwrite the
        // stored title with the empty default.
        if(tipoLink != null){
            viewModel.setTitulo(titulo)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWebViewMasInfoBinding.inflate(inflater, container, false)
        requireContext().apply {
            ScreenTracker.registrarPantalla(
                this,
                getString(R.string.navegadorWebView),
                getString(R.string.webViewMasInfoFragment)
            )
        }
        // An empty title leaves the host's title and menu unchanged.
        viewModel.titulo.value?.also {
            if (it != "") (contexto as BaseFragmentActivity).cambiarTituloYDatosMenu(it)
        }
        iniciarListeners()
        // inicializarWebView is a no-op on a null webview, so this assignment must come first.
        webview = binding?.webView
        inicializarWebView()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webview = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listenerSwipeRefreshLayout()
    }

    /**
     * Back first walks the WebView's history; only with no history left does it pop the back stack
     * (embedded use) or finish the activity. If desdeFragment was never set, nothing happens.
     */
    private fun cerrarFragment(){
        viewModel.desdeFragment.value?.also {
            if(webview!!.canGoBack()){
                webview?.goBack()
            }
            else{
                if (it) parentFragmentManager.popBackStackImmediate()
                else activity?.finish()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun inicializarWebView(){
        webview?.also {web->
            web.webChromeClient = WebChromeClient()

            web.settings.apply {
                defaultTextEncodingName = "utf-8"
                builtInZoomControls = true
                displayZoomControls = false
                javaScriptEnabled = false
                domStorageEnabled = true
                userAgentString =
                    "Mozilla/5.0 (Linux; Android 6.0; Android SDK built for x86 Build/MASTER; wv)" +
                            "AppleWebKit/537.36 (KHTML, like Gecko)" +
                            " Version/4.0 Chrome/44.0.2403.119 Mobile Safari/537.36"
                useWideViewPort = true
            }
            // Starts the page at 50 percent scale, which works with useWideViewPort to fit wide
            // pages.
            web.setInitialScale(50)
            web.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET

            viewModel.urlString.value?.also{
                web.loadUrl(it)
            }

            web.webViewClient = object : WebViewClient(){
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    (contexto as UiHelper).ocultarProgreso()
                    viewModel.setRefresh(false)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    // Failures of images, scripts and other subresources are ignored; only a
                    // failed main page hides progress and opens the offline screen.
                    if (!request.isForMainFrame) return
                    (contexto as UiHelper).ocultarProgreso()
                    mostrarPantallaSinConexion()
                    viewModel.setRefresh(false)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    var resultado = true

                    request?.url?.also {
                        val len = it.toString().length

                        //remover los primeros 7 caracteres de la url
                        val url = it.toString().trim().substring(7 until len)

                        //si se trata de un correo válido la url no se carga en el WebView
                        if (!ValidadorUrl(activity).esEmail(url)!!)
                            resultado = super.shouldOverrideUrlLoading(view, request)
                    }

                    return resultado
                }
            }

            // From API 33 the download asks for POST_NOTIFICATIONS, before that for
            // WRITE_EXTERNAL_STORAGE. The list is stored as the default, and the URL travels in
            // ResultModel with code 11, the code permisosOtorgados checks before downloading.
            web.setDownloadListener { url, _, _, _, _ ->
                 val permisosNotificaciones = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                 listOf(Manifest.permission.POST_NOTIFICATIONS) else
                 listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                 listaPermisosNecesariosDefault = permisosNotificaciones

                 analizarPermisos(
                     ResultModel(
                         11,
                         url
                     ),
                     getString(R.string.detallePermisosNotificaciones),
                     getString(R.string.detallePermisosNotificacionesManual),
                     R.drawable.ic_notificacion
                 )
            }
        }
    }

    private fun iniciarListeners(){
        binding?.botonVolver?.setOnClickListener {
            cerrarFragment()
        }

        binding?.botonInfo?.setOnClickListener {
            DialogHelper.mostrarDialogo(
                requireContext(),
                mensaje = getString(R.string.infoNavegacionServiciosSalud),
                textoBotonPositivo = getString(R.string.cerrar_dialog),
                listenerPositivo = { dialog, _ -> dialog.dismiss() }
            )
        }
    }

    /**
     * Pull-to-refresh is enabled only while the WebView is scrolled to the top, so scrolling up
     * within a page is not taken as a refresh gesture.
     */
    private fun listenerSwipeRefreshLayout(){
        binding?.swipeRefreshLayout?.viewTreeObserver?.addOnScrollChangedListener {
            binding?.swipeRefreshLayout?.isEnabled = (binding?.webView?.scrollY == 0)
        }

        // Refresh rebuilds the WebView setup, which reloads the view model's URL; the spinner
        // follows the refresh flag, which onPageFinished and onReceivedError set back to false.
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            inicializarWebView()
            viewModel.isRefresh.value?.also {
                binding?.swipeRefreshLayout?.isRefreshing = it
            }
        }
    }

    /**
     * Embedded use stacks SinConexionFragment over frmContenido with a back-stack entry, so back
     * returns here; otherwise the host activity handles the disconnection. Nothing happens if
     * desdeFragment is unset.
     */
    private fun mostrarPantallaSinConexion(){
        viewModel.desdeFragment.value?.also {
            if (it){
                parentFragmentManager.beginTransaction().apply {
                    add(
                        R.id.frmContenido,
                        SinConexionFragment(),
                        "noConectado"
                    )
                        .addToBackStack(null)
                    commit()
                }
            }
            else{
                (activity as BaseFragmentActivity).desconectado(BaseFragmentActivity::class.java, requireActivity())
            }
        }
    }

    /**
     * Each handled link kind maps to a URL string resource; any other kind leaves the URL unset,
     * so the WebView loads nothing.
     */
    private fun setLinkUrl(tipo: TipoLink){
        when(tipo){
            TipoLink.TERMINOS_Y_CONDICIONES ->{
                viewModel.setUrlString(getString(R.string.urlTerminosCondiciones))
            }
            TipoLink.INFO_PLANES ->{
                viewModel.setUrlString(getString(R.string.paginaPlanes))
            }
            TipoLink.SECCION_AYUDAS_ECONOMICAS-> {
                viewModel.setUrlString(getString(R.string.paginaRequisitosAyudasEconomicas))
            }

            TipoLink.CONTACTO -> {
                viewModel.setUrlString(getString(R.string.paginaJS))
            }
            else ->{

            }
        }
    }

    /**
     * The file is always saved as servicioSalud.pdf in the public Downloads directory, and the
     * system notification is shown both during and after the download.
     */
    private fun descargarServicioSalud(url: String){
        val request = DownloadManager.Request(Uri.parse(url))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)


        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "servicioSalud.pdf"
        )
        // The host message is shown right after the request is queued, before the download has
        // finished.
        val manager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        manager!!.enqueue(request)
        (contexto as NotificationView).mostrarNotificacion(MessageType.ValidacionesUiInformacion,getString(R.string.seInicioDescarga))
    }

    override fun permisosOtorgados(datosPermisos: Intent) {
        TODO("Not yet implemented")
    }

    /**
     * A denial shows a warning through the activity, and the download request is dropped.
     */
    override fun permisosRechazados() {
        (activity as NotificationView).mostrarNotificacion(MessageType.ValidacionesUiAdvertencia, getString(R.string.sin_permisos))
    }

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }
    /**
     * Only request code 11 starts a download, using the URL carried in json; any other code is
     * ignored.
     */
    override fun permisosOtorgados(jsonData: ResultModel) {
        if(jsonData.funcion == 11)
        descargarServicioSalud(jsonData.json)
    }
}
