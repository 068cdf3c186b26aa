/*
 * Handles the view model's solicitudBaja flag. On true it hides the progress indicator, resets the
 * flag to null and then calls onSolicitudBaja on the hosting activity. False and null are ignored.
 */
package com.valmemex.miscompras

import com.valmemex.common.interfaces.IUtils
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import kotlinx.coroutines.flow.FlowCollector

internal class SolicitudBajaFlowCollector(
    private val fragment: MisComprasBaseFragment
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        procesarSolicitudBaja(value)
    }

    private fun procesarSolicitudBaja(b1: Boolean?) {
        if (b1 == true) {
            (fragment.activity as IUtils).ocultarProgreso()
            fragment.viewModel.solicitudBaja().value = null
            (fragment.requireActivity() as BaseFragmentActivity).onSolicitudBaja()
        }
    }
}
