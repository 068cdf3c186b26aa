/*
 * Reacts to the view model's finalizacion flag. On true it hides the progress indicator, resets
 * the flag to null and then calls onFinalizacion on the hosting activity. False and null do
 * nothing.
 */
package com.valmemex.miscompras

import com.valmemex.common.interfaces.IUtils
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import kotlinx.coroutines.flow.FlowCollector

internal class FinalizacionFlowCollector(
    private val fragment: MisComprasBaseFragment
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        procesarFinalizacion(value)
    }

    private fun procesarFinalizacion(b: Boolean?) {
        if (b == true) {
            (fragment.activity as IUtils).ocultarProgreso()
            fragment.viewModel.finalizacion().value = null
            (fragment.requireActivity() as BaseFragmentActivity).onFinalizacion()
        }
    }
}
