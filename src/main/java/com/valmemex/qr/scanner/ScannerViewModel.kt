package com.valmemex.qr.scanner

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the scanner screen, written from its caller: whether the torch is on. Starts off.
 */
class ScannerViewModel : ViewModel() {

    private val _flashState = MutableStateFlow(false)
    val flashState: StateFlow<Boolean> = _flashState.asStateFlow()

    fun toggleFlash() {
        _flashState.value = !_flashState.value
    }
}
