/*
 * Pushes each non-null claim value from the fragment's view model flow back into that view model
 * and onto the phone field. collect() builds the collector and suspends the caller until the flow
 * completes.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.common.entity.ConsumoReclamoModelUI
import kotlinx.coroutines.flow.FlowCollector

class ReclamoConsumoFragmentConsumoReclamoCollect(private val fragment: ReclamoConsumoFragment) {
    class ReclamoConsumoFragmentConsumoReclamoCollector(
        private val fragment: ReclamoConsumoFragment
    ) : FlowCollector<ConsumoReclamoModelUI?> {
        override suspend fun emit(value: ConsumoReclamoModelUI?) {
            showConsumoReclamo(value)
        }

        private fun showConsumoReclamo(ui: ConsumoReclamoModelUI?) {
            // A null emission is skipped entirely, so the view model state and the phone field
            // keep their previous values.
            ui?.let {
                fragment.misConsumosViewModel.inicializarConsumo(ui)
                fragment.misConsumosViewModel.inicializarReclamo(ui)
                fragment.misConsumosViewModel.actualizarTelefono(ui.telefono)
                // A missing phone number is shown as an empty string.
                fragment.accessBinding.tvTelefono.text = ui.telefono ?: ""
                fragment.misConsumosViewModel.actualizarTieneProfesional(ui.consumoTieneProfesional())
            }
        }
    }

    suspend fun collect() {
        val mutableLiveData = fragment.misConsumosViewModel.consumoReclamoFlow()
        val flowCollector = ReclamoConsumoFragmentConsumoReclamoCollector(fragment)
        mutableLiveData.collect(flowCollector)
    }
}
