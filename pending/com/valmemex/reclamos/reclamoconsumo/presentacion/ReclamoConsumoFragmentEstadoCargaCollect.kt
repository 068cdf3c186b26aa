/*
 * Subscribes a HideProgressRetryCollector to the view model's load-state flow and suspends the
 * caller until that flow completes.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

class ReclamoConsumoFragmentEstadoCargaCollect(private val fragment: ReclamoConsumoFragment) {
    suspend fun collect() {
        val mutableStateFlow = fragment.misConsumosViewModel.estadoCargaFlow()
        val flowCollector = HideProgressRetryCollector(fragment)
        mutableStateFlow.collect(flowCollector)
    }
}
