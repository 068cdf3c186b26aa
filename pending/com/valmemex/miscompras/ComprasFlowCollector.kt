/*
 * Receives each purchases model that the view model emits. A non-null model hides the progress
 * indicator and has the fragment rebuild its pages. Null values, including the one this collector
 * writes back, are ignored.
 */
package com.valmemex.miscompras

import com.valmemex.common.entity.miscompras.ComprasComerciosModelKotlin
import com.valmemex.common.interfaces.IUtils
import kotlinx.coroutines.flow.FlowCollector

internal class ComprasFlowCollector(
    private val fragment: MisComprasBaseFragment
) : FlowCollector<ComprasComerciosModelKotlin?> {

    override suspend fun emit(value: ComprasComerciosModelKotlin?) {
        procesarCompras(value)
    }

    private fun procesarCompras(compras: ComprasComerciosModelKotlin?) {
        compras?.also {
            (fragment.activity as IUtils).ocultarProgreso()
            fragment.configurarPaginas(it)
            // Limpia el valor para no volver a procesarlo
            fragment.viewModel.comprasComercios().value = null
        }
    }
}
