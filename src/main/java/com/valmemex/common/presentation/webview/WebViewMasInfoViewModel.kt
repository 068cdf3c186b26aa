/*
 * Holds a web view screen's state: an origin flag, link type, URL and title, each seeded from a
 * SavedStateHandle key and exposed as read-only LiveData. Setters update the LiveData and write
 * the same value back under its key, so it can be restored after process recreation.
 */
package com.valmemex.common.presentation.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.valmemex.jsmovil.ui.base.BaseViewModel

import com.valmemex.common.link.TipoLink

class WebViewMasInfoViewModel(val state: SavedStateHandle) : BaseViewModel() {
    private val _desdeFragment = MutableLiveData(state.get<Boolean?>("desdeFragment"))
    val desdeFragment: LiveData<Boolean?> get() = _desdeFragment

    private val _tipoLink = MutableLiveData(state.get<TipoLink?>("tipoLink"))
    val tipoLink: LiveData<TipoLink?> get() = _tipoLink

    private val _urlString = MutableLiveData(state.get<String?>("urlString"))
    val urlString: LiveData<String?> get() = _urlString

    private val _titulo = MutableLiveData(state.get<String?>("titulo"))
    val titulo: LiveData<String?> get() = _titulo

    /**
     * Not backed by the state handle, so it starts empty and is lost on recreation.
     */
    private val _isRefresh = MutableLiveData<Boolean?>()
    val isRefresh: LiveData<Boolean?> get() = _isRefresh

    fun setDesdeFragment(value: Boolean) {
        // Assigning value must happen on the main thread; off it, LiveData throws.
        _desdeFragment.value = value
        state.set("desdeFragment", _desdeFragment.value)
    }

    fun setRefresh(value: Boolean) {
        _isRefresh.value = value
    }

    fun setTipoLink(link: TipoLink) {
        _tipoLink.value = link
        state.set("tipoLink", _tipoLink.value)
    }

    fun setTitulo(titulo: String) {
        _titulo.value = titulo
        state.set("titulo", _titulo.value)
    }

    fun setUrlString(url: String) {
        _urlString.value = url
        state.set("urlString", _urlString.value)
    }
}
