/*
 * Shows the chat web page in a WebView and offers a button that asks the host, through
 * INavigateChat, to open the suggestion form. onCreateView inflates the layout, sets resize
 * soft-input mode and logs the screen. onActivityCreated then binds the ViewModel, wires the
 * listeners and loads the page. A main-frame load error hides the web view and the query controls
 * and shows an offline panel inside the swipe layout. A swipe reruns inicializarWebView, which
 * restores the controls and reloads the page.
 */
package com.valmemex.contacto.chat.presentacion

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.contacto.R
import com.valmemex.contacto.chat.interfaces.INavigateChat
import com.valmemex.contacto.databinding.VisualizarChatFragmentBinding

/**
 * The host passed here (or, when the system re-creates the fragment with no arguments, the parent
 * fragment) must implement INavigateChat and FirebaseLogger. Both are reached through casts, so a
 * host without them throws ClassCastException.
 */
class VisualizarChatFragment(
    baseFragmentReference: Fragment? = null
) : Fragment(), BackPressHandler {

    /**
     * Lazy, so requireParentFragment runs only on first use, after attachment. A reference given
     * to the constructor takes priority. ChatBaseFragment passes itself, and when the system
     * re-creates this fragment with no arguments the parent fragment is used instead.
     */
    private val pFragment: Fragment by lazy { baseFragmentReference ?: requireParentFragment() }
    private lateinit var mViewModel: VisualizarChatViewModel
    private lateinit var binding : VisualizarChatFragmentBinding
    private lateinit var contexto: Context

    companion object {
        /**
         * Equivalent to calling the constructor with the base fragment.
         */
        fun newInstance(baseFragmentReference: ChatBaseFragment): VisualizarChatFragment {
            return VisualizarChatFragment(baseFragmentReference)
        }
    }

    /**
     * Runs on first load and on every refresh. Each call resets visibility, reinstalls both
     * clients and the JavaScript bridge, and reloads the URL from resources.
     */
    private fun inicializarWebView() {
        binding.carConsulta.visibility = View.VISIBLE
        binding.btnEnviarConsulta.visibility = View.VISIBLE
        binding.linSinConexionSwipe.visibility = View.GONE
        binding.webViewChat.visibility = View.VISIBLE
        binding.webViewChat.webViewClient = object : WebViewClient() {
            // This overload is called by the platform only from API 23 on.
            @SuppressLint("NewApi")
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Failures of subresources such as images or scripts are ignored; only a failure
                // of the page itself shows the offline panel.
                if (!request.isForMainFrame) return
                // A main-frame load error switches to the offline panel. Loading "about:blank" replaces the
                // failed page in the hidden view.
                binding.carConsulta.visibility = View.GONE
                binding.btnEnviarConsulta.visibility = View.GONE
                binding.linSinConexionSwipe.visibility = View.VISIBLE
                binding.webViewChat.visibility = View.GONE
                binding.webViewChat.loadUrl("about:blank")
            }
        }
        binding.webViewChat.webChromeClient = WebChromeClient()

        binding.webViewChat.settings.apply {
            defaultTextEncodingName = "utf-8"
            // JavaScript is needed for the chat page and for the "Android" bridge added below.
            javaScriptEnabled = true
            domStorageEnabled = true
            // Replaces the default user agent with a fixed string for every request from this
            // view.
            userAgentString =
                "Mozilla/5.0 (Linux; Android 6.0; Android SDK built for x86 Build/MASTER; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/44.0.2403.119 Mobile Safari/537.36"
        }
        // Page scripts reach WebAppInterface as window.Android; only its @JavascriptInterface
        // methods can be called.
        binding.webViewChat.addJavascriptInterface(WebAppInterface(), "Android")
        binding.webViewChat.loadUrl(getString(R.string.urlChatJS))
        // Stops the refresh spinner as soon as loading starts, not when the page finishes.
        binding.swipeVisualizarChat.isRefreshing = false
    }

    private fun iniciarListeners(){
        // Leaves the chat: the host replaces this fragment with the suggestion form.
        binding.btnEnviarConsulta.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (pFragment as INavigateChat).navegarSugerencia()
            }

        });

        binding.swipeVisualizarChat.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                inicializarWebView()
            }
        })
    }

    /**
     * The binding already exists here because onCreateView runs first, so the ViewModel can be
     * bound before the listeners are set and the page is loaded.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(VisualizarChatViewModel::class.java)
        binding.mViewModel = mViewModel

        iniciarListeners()

        inicializarWebView()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.visualizar_chat_fragment, container, false)

        binding.setLifecycleOwner(this)

        // Throws if not attached to an activity. Resize mode shrinks the window when the keyboard
        // opens.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        (pFragment as FirebaseLogger).generarLogFireBase("Chat","VisualizarChatFragment.kt")

        return binding.root
    }

    /**
     * Always true, so ChatBaseFragment also returns true while the chat screen is showing.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * Its methods are called from page JavaScript, on a WebView thread rather than the main
     * thread.
     */
    inner class WebAppInterface() {

        // Invocado desde el JavaScript del chat; no realiza ninguna acción
        @JavascriptInterface
        fun ocultarCardConsulta() {
        }
    }
}
