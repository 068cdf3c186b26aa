/*
 * Holds the document Uri and the screen title as StateFlows with read-only views. The fragment
 * sets both through the setters, reads the Uri's current value and collects the title.
 */
package com.valmemex.common.presentation.pdfviewer

import android.net.Uri
import com.valmemex.jsmovil.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PdfViewerViewModel: BaseViewModel() {

    private val _uriFile = MutableStateFlow<Uri?>(null)
    val uriFile = _uriFile.asStateFlow()


    private val _tituloFragment = MutableStateFlow<String?>(null)
    val tituloFragment = _tituloFragment.asStateFlow()


    fun setTituloFragment(titulo: String?){
        _tituloFragment.value = titulo
    }

    fun setUriFile(uriFile: Uri?) {
        _uriFile.value = uriFile
    }
}
