/*
 * Mirrors the questionnaire-visible flag from the view model onto the visibility of the questions
 * layout. collect() subscribes a collector and suspends until the flow completes.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class ReclamoConsumoFragmentCuestionarioVisibilityCollect(private val fragment: ReclamoConsumoFragment) {
    class ReclamoConsumoFragmentCuestionarioVisibilityCollector(
        private val fragment: ReclamoConsumoFragment
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            updateCuestionarioVisible(value)
        }

        private fun updateCuestionarioVisible(b: Boolean?) {
            // Null leaves the visibility unchanged. False uses GONE, not INVISIBLE, so the layout
            // also gives up its space.
            b?.let {
                fragment.accessBinding.llCuestionarioPreguntas.visibility = if (b) View.VISIBLE else View.GONE
            }
        }
    }

    suspend fun collect() {
        val mutableLiveData = fragment.misConsumosViewModel.cuestionarioVisibleFlow()
        val flowCollector = ReclamoConsumoFragmentCuestionarioVisibilityCollector(fragment)
        mutableLiveData.collect(flowCollector)
    }
}
