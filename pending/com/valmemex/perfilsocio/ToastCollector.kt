/*
 * Turns each Result flowing from a Flow into a long Android toast, using the activity as context,
 * then calls the activity's view model to clear the toast; collected values pass through emit into
 * applyResult.
 */
package com.valmemex.perfilsocio

import android.widget.Toast
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.ResultadoToast
import com.valmemex.jsmovil.domain.getData
import kotlinx.coroutines.flow.FlowCollector

class ToastCollector(
    private val activity: PerfilSocioActivityKotlin,
) : FlowCollector<Result<ResultadoToast>> {
    /**
     * Delegates to applyResult, so collected values and direct calls take the same path.
     */
    override suspend fun emit(value: Result<ResultadoToast>) {
        applyResult(value)
    }

    suspend fun applyResult(result: Result<ResultadoToast>) {
        // When getData() is non-null, the message is shown and then the toast is cleared.
        result.getData()?.let {
            Toast.makeText(activity, it.mensaje, Toast.LENGTH_LONG).show()
            activity.perfilViewModel.limpiarToast()
        }
    }
}
