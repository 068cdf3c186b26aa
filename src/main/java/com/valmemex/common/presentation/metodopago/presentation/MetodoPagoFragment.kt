/*
 * Shows a payment page in a WebView, loading the URL taken from the fragment's arguments and
 * reporting page state to the view model. WebViewClient callbacks set the loading, refresh,
 * offline and visibility values in the view model. The observers started in onViewCreated turn
 * those values into the swipe spinner, the progress bar, the WebView's visibility and the offline
 * screen. Every link the page tries to open is posted as the return URL. When that URL contains
 * the payment marker, the fragment leaves by the route that matches the stored origin.
 * Notifications and dialogs are passed to the host activity, which must implement the matching
 * interfaces.
 */
package com.valmemex.common.presentation.metodopago.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valmemex.common.presentation.webview.ValidadorUrl
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.jsmovil.ui.cuentacorriente.CuentaCorrienteActivity
import dagger.hilt.android.AndroidEntryPoint
import com.valmemex.jsmovil.databinding.FragmentMetodoPagoBinding
import com.valmemex.common.enums.Origen
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.interfaces.IDialogos
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.interfaces.IListenerSeleccion
import kotlinx.coroutines.launch
import com.valmemex.common.notification.type.MessageType

/**
 * Implements FragmentRefresher so a host can reload the page, and NotificationView and IDialogos
 * only by forwarding to the activity.
 */
@AndroidEntryPoint
class MetodoPagoFragment : Hilt_MetodoPagoFragment(), NotificationView, IDialogos,
    FragmentRefresher {

    /**
     * Scoped to this fragment by viewModels(), it holds the URL, the origin code, a reference to
     * the current WebView and the UI flags.
     */
    private val mViewModel: MetodoPagoViewModel by viewModels()
    private lateinit var binding: FragmentMetodoPagoBinding

    companion object {
        const val BUNDLE_URL = "BUNDLE_URL"
        const val BUNDLE_VIENE = "BUNDLE_VIENE"
        lateinit var gFragment: Fragment

        @JvmStatic
        fun newInstance(url: String, viene: Int): MetodoPagoFragment {
            val bundle = Bundle()
            val fragment = MetodoPagoFragment()
            bundle.putString(BUNDLE_URL, url)
            bundle.putInt(BUNDLE_VIENE, viene)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Resets the offline flag to null, which the collector ignores, and then runs the whole
     * WebView setup again, reloading the argument URL.
     */
    override fun refreshFragment() {
        mViewModel.setMostrarPantallaSinConexion(null)
        inicializarWebView()
    }

    /**
     * Clears the loader first. Returns false after navigating away when the origin is
     * CUENTA_CORRIENTE, and true for any other origin, including null.
     */
    override fun onBackPressed(): Boolean {
        mViewModel.setLoading(false)
        when (mViewModel.viene.value) {
            Origen.CUENTA_CORRIENTE.value -> navegarCuentaCorriente()
            else -> return true
        }
        return false
    }

    /**
     * Steps the WebView back one page in its history when it has one. A null WebView does nothing.
     */
    private fun cerrarFragment() {
        if (mViewModel.webview.value?.canGoBack() == true) {
            mViewModel.webview.value?.goBack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentMetodoPagoBinding.inflate(inflater)
        (activity as FirebaseLogger).generarLogFireBase("Metodo Pago", "MetodoPagoFragment.kt")
        // Setup and the first load start here, before the observers are registered in
        // onViewCreated.
        inicializarWebView()
        // Pull-to-refresh repeats the full setup, so it reloads the argument URL rather than the
        // page currently shown.
        binding.srlWebView.setOnRefreshListener { inicializarWebView() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iniciarObserver()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun inicializarWebView() {
        mViewModel.url.value = arguments?.getString(BUNDLE_URL)
        // getInt gives 0 when the key is missing, while a null arguments bundle leaves viene null.
        mViewModel.viene.value = arguments?.getInt(BUNDLE_VIENE)
        // The view model's reference is replaced on each run with this binding's WebView.
        mViewModel.webview.value = binding.webViewTodoPago
        mViewModel.webview.value?.apply {
            webChromeClient = object : WebChromeClient() {}
            settings.apply {
                setSupportZoom(true)
                defaultTextEncodingName = "utf-8"
                builtInZoomControls = false
                displayZoomControls = false
                javaScriptEnabled = true
                domStorageEnabled = true
                userAgentString =
                    "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.193 Mobile Safari/537.36"
                setUseWideViewPort(true)
            }
            // Starts the page at 50 percent zoom.
            setInitialScale(50)
            scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
            // With a null URL nothing is loaded.
            mViewModel.url.value?.let { loadUrl(it) }
            webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    // A failed main-frame request shows the offline screen and ends the spinner and
                    // loader. The WebView stays visible behind it.
                    if (!request.isForMainFrame) return
                    mViewModel.setMostrarPantallaSinConexion(true)
                    mViewModel.setRefresh(false)
                    mViewModel.setLoading(false)
                    mViewModel.setMostrarWebview(true)
                }

                // Uses false to clear the offline flag; the collector only acts on true. Also
                // stops the spinner and loader and shows the WebView.
                override fun onPageFinished(view: WebView?, url: String?) {
                    mViewModel.setMostrarPantallaSinConexion(false)
                    mViewModel.setRefresh(false)
                    mViewModel.setLoading(false)
                    mViewModel.setMostrarWebview(true)
                    super.onPageFinished(view, url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {

                    // A request without a URL is consumed by returning true, so the WebView does
                    // not navigate.
                    val uri = request?.url ?: return true

                    // Posted before any filtering, so the return-URL observer sees every
                    // intercepted link, including blocked ones.
                    mViewModel.setUrlRetornoWebView(uri.toString())

                    val cadenaUrl = uri.toString().trim()
                    // Se descartan los primeros 7 caracteres de la URL
                    val subUrl = cadenaUrl.substring(7 until uri.toString().length)
                    val validadorUrl = ValidadorUrl(activity)

                    // If esEmail gives true, the link is consumed. If it gives false, default
                    // handling lets the WebView load it. If it gives null, the link is consumed as
                    // well.
                    return validadorUrl.esEmail(subUrl)?.let { esEmail ->
                        if (esEmail) {
                            true
                        } else {
                            super.shouldOverrideUrlLoading(view, request)
                        }
                    } ?: true
                }
            }
        }
    }

    private fun iniciarObserver() {
        // Every posted URL stops the spinner. Only URLs with the marker leave the screen, and only
        // for the two listed origins; any other origin stays put.
        mViewModel.urlRetornoWebView.observe(viewLifecycleOwner) { urlRetorno ->
            urlRetorno?.let {
                mViewModel.setRefresh(false)
                if (urlRetorno.contains("pagos.example")) {
                    when {
                        mViewModel.viene.value == Origen.CUENTA_CORRIENTE.value -> {
                            // The WebView is destroyed before leaving, though the view model still
                            // holds a reference to it.
                            mViewModel.webview.value?.destroy()
                            navegarCuentaCorriente()
                        }
                        mViewModel.viene.value == Origen.AUTOGESTION_DE_DEUDA.value -> {
                            mViewModel.webview.value?.destroy()
                            // Pops synchronously back to the previous fragment.
                            parentFragmentManager.popBackStackImmediate()
                        }
                    }
                }
            }
        }

        mViewModel.isRefresh.observe(viewLifecycleOwner) { isRefresh ->
            binding.srlWebView.isRefreshing = isRefresh
        }

        // Each flow is collected only while the view is at least STARTED, and collection restarts
        // on every start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.mostrarWebView.collect { mostrar ->
                    mostrar?.let { binding.webViewTodoPago.visibility = if (it) View.VISIBLE else View.GONE }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.isLoading.collect { isLoading ->
                    binding.linProgreso.visibility = if (isLoading) View.VISIBLE else View.GONE
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.mostrarPantallaSinConexion.collect { mostrarPantalla ->
                    mostrarPantalla?.let {
                        // Only true opens the offline screen. Nothing in this fragment hides it
                        // again on false.
                        if (it) {
                            mostrarPantallaSinConexion()
                        }
                    }
                }
            }
        }
    }

    private fun mostrarPantallaSinConexion() {
        // Needs the activity to be a BaseFragmentActivity; it passes desconectado that class and
        // the activity.
        if (activity != null) {
            (activity as BaseFragmentActivity).desconectado(BaseFragmentActivity::class.java, requireActivity())
        }
    }

    /**
     * Finishes the current activity before starting CuentaCorrienteActivity with a boolean extra
     * set to true. The no-animation flag is paired with an explicit slide transition.
     */
    private fun navegarCuentaCorriente() {
        val intent = Intent(activity, CuentaCorrienteActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("MercadoPago", true)
        activity?.finish()
        startActivity(intent)
        activity?.overridePendingTransition(
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )
    }

    /**
     * Steps the WebView back one page before the fragment is torn down.
     */
    override fun onDestroy() {
        cerrarFragment()
        super.onDestroy()
    }

    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String
    ) {
        // The null check only covers a detached fragment; an attached activity must implement
        // NotificationView.
        if (activity != null) {
            (activity as NotificationView).mostrarNotificacion(
                pTipoNotificacion,
                pMensaje,
                pTitulo
            )
        }
    }

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        if (activity != null) {
            (activity as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
        }
    }

    /**
     * Forwarded without an activity check, so this needs an attached activity that implements
     * IDialogos.
     */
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
        (activity as IDialogos).mostrarDialogo(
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
        seleccionMultiple: IListenerSeleccion?,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
        // Sin implementación en esta pantalla.
    }

    override fun dismissDialogo() {
        // Sin implementación en esta pantalla.
    }

    /**
     * Reloading on this screen goes through refreshFragment instead.
     */
    override fun intentarRefrescarDatos() {
        // Sin implementación en esta pantalla.
    }


}
