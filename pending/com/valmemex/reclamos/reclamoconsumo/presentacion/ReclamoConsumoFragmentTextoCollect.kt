/*
 * Copies each non-null text emitted by the view model into tvTexto. collect() suspends for as long
 * as it stays subscribed.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import kotlinx.coroutines.flow.FlowCollector

class ReclamoConsumoFragmentTextoCollect(private val fragment: ReclamoConsumoFragment) {
    class ReclamoConsumoFragmentTextoCollector(
        private val fragment: ReclamoConsumoFragment
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            showTexto(value)
        }

        private fun showTexto(s: String?) {
            // A null emission keeps whatever text is already shown.
            s?.let {
                fragment.accessBinding.tvTexto.setText(s)
            }
        }
    }

    suspend fun collect() {
        val mutableLiveData = fragment.misConsumosViewModel.textoFlow()
        val flowCollector = ReclamoConsumoFragmentTextoCollector(fragment)
        mutableLiveData.collect(flowCollector)
    }
}
