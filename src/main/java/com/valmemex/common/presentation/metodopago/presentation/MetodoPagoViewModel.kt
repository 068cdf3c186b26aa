/*
 * Holds the state for a payment screen built around a WebView: title, refresh and loading flags,
 * return URL, and whether to show the WebView or a no-connection screen. Each private holder is
 * exposed read-only and changed through its setter. pagarModel, viene, webview and url are public
 * mutable holders that callers write directly.
 */
package com.valmemex.common.presentation.metodopago.presentation

import android.webkit.WebView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.valmemex.common.presentation.metodopago.entity.PagarModel
import com.valmemex.jsmovil.ui.base.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MetodoPagoViewModel : BaseViewModel() {
    private val _isRefresh = MutableLiveData<Boolean>()
    val isRefresh: LiveData<Boolean> = _isRefresh

    private val _urlRetornoWebView = MutableLiveData<String?>(null)
    val urlRetornoWebView: LiveData<String?> = _urlRetornoWebView

    private val _titulo = MutableLiveData<String>()
    val titulo: LiveData<String> = _titulo

    var pagarModel = MutableStateFlow(PagarModel())
    var viene = MutableLiveData<Int>()

    /**
     * Null means not decided yet. setMostrarWebview can only store true or false, but
     * setMostrarPantallaSinConexion can put its flag back to null.
     */
    private val _mostrarWebview = MutableStateFlow<Boolean?>(null)
    val mostrarWebView: StateFlow<Boolean?> = _mostrarWebview.asStateFlow()


    private val _mostrarPantallaSinConexion = MutableStateFlow<Boolean?>(null)
    val mostrarPantallaSinConexion: StateFlow<Boolean?> = _mostrarPantallaSinConexion.asStateFlow()


    var webview = MutableLiveData<WebView>()
    var url = MutableLiveData<String>()

    init {
        // _isLoading is inherited. Setting it to true here means observers see the loading state
        // before any setLoading call.
        _isLoading.value = true
    }

    /**
     * These setters assign LiveData.value, which must be done on the main thread.
     */
    fun setTitulo(titulo: String) {
        _titulo.value = titulo
    }

    fun setRefresh(isRefresh: Boolean) {
        _isRefresh.value = isRefresh
    }

    fun setLoading(isLoading: Boolean) {
        _isLoading.value = isLoading
    }

    fun setUrlRetornoWebView(url: String?) {
        _urlRetornoWebView.value = url
    }

    fun setMostrarWebview(mostrar: Boolean) {
        _mostrarWebview.value = mostrar
    }

    fun setMostrarPantallaSinConexion(mostrar: Boolean?) {
        _mostrarPantallaSinConexion.value = mostrar
    }

}
