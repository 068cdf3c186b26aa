/*
 * When the ViewModel asks for a refresh, hides the loader and reloads the activity, then clears
 * the request.
 */
package com.valmemex.miscompras.consultas

import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import kotlinx.coroutines.flow.FlowCollector
import interfaces.IUtils

/** Recarga el activity cuando el ViewModel lo solicita. */
internal class RefreshRequiredCollector(
    private val consultaFragment: ConsultaFragment
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value == true) {
            (consultaFragment.activity as IUtils).ocultarCarga()
            (consultaFragment.activity as BaseFragmentActivity).recargar()
        }
        // Cleared on every value, so the reload request is acted on once.
        consultaFragment.viewModel.refreshRequired.value = null
    }
}
