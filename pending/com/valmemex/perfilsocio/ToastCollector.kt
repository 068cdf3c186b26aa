package com.valmemex.perfilsocio

import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.ResultadoToast
import com.valmemex.jsmovil.domain.getData
import kotlinx.coroutines.flow.FlowCollector

class ToastCollector(
    private val activity: PerfilSocioActivityKotlin,
) : FlowCollector<Result<ResultadoToast>> {
    override suspend fun emit(value: Result<ResultadoToast>) {
        applyResult(value)
    }

    suspend fun applyResult(result: Result<ResultadoToast>) {
        // This never shows the toast itself; it only clears it when getData() is non-null.
        result.getData()?.let { activity.perfilViewModel.limpiarToast() }
    }
}
