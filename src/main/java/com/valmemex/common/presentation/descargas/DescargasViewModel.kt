/*
 * Downloads a document through a use case and fans its single Result state out into per-outcome
 * streams for the screen. descargarDocumento raises the loading flag, stores the use case's
 * Result, then clears the flag. Each outcome stream filters that one state, so a result reaches at
 * most one of them. The download parameters and the result model are plain holders that callers
 * set.
 */
package com.valmemex.common.presentation.descargas

import androidx.lifecycle.viewModelScope
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.presentation.registerfragment.ResultModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.DescargarDocumentoUseCase
import com.valmemex.jsmovil.ui.base.BaseViewModel
import java.io.InputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sharing.defaultSharingStarted

class DescargasViewModel : BaseViewModel() {
    /**
     * Must be assigned before descargarDocumento runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var descargarDocumentoUseCase: DescargarDocumentoUseCase
    private var _descargaDocumento: MutableStateFlow<Result<InputStream?>> =
        MutableStateFlow(Result.Loading)
    val successDescargaDocumento = _descargaDocumento.filter { it is Result.Success }
        .mapNotNull { (it as Result.Success).data }
        .stateIn(viewModelScope, defaultSharingStarted(), null)
    /**
     * These filters over a StateFlow are not shared, so each new collector at once receives the
     * current value if it matches, and the last error is delivered again.
     */
    val fatalErrorDescargaDocumento = _descargaDocumento.filter { it is Result.Error.FatalError }
    val noInternetDescargaDocumento = _descargaDocumento.filter { it is Result.Error.NoInternet }
    val noAutenticadoDescargaDocumento =
        _descargaDocumento.filter { it is Result.Error.NoAuthenticated }


    private var _parametrosDescarga = MutableStateFlow<DescargasModelUi?>(null)
    val parametrosDescarga = _parametrosDescarga.asStateFlow()

    private var _snackbarLoading = MutableStateFlow(false)
    val snackbarLoading = _snackbarLoading.asStateFlow()

    private var _resultModel = MutableStateFlow<ResultModel?>(null)
    val resultModel = _resultModel.asStateFlow()


    fun descargarDocumento(param: DescargasModelUi) {
        viewModelScope.launch {
            _snackbarLoading.value = true
            _descargaDocumento.value = descargarDocumentoUseCase.invoke(param)
            _snackbarLoading.value = false
        }
    }

    fun setParametrosDescarga(params: DescargasModelUi) {
        _parametrosDescarga.value = params
    }

    fun setResultModel(model: ResultModel?) {
        _resultModel.value = model
    }
}
