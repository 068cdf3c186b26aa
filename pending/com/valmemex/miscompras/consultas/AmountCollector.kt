/*
 * Writes each total amount emitted by the consultas ViewModel into the fragment's txtImporte
 * label, formatted with NumberFormatter.
 */
package com.valmemex.miscompras.consultas

import kotlinx.coroutines.flow.FlowCollector
import utilidades.NumberFormatter

/** Muestra el importe total formateado. */
internal class AmountCollector(private val consultaFragment: ConsultaFragment) : FlowCollector<Double> {
    override suspend fun emit(value: Double) {
        // Each emission overwrites the label, so it shows the most recent amount.
        consultaFragment.binding.txtImporte.text = NumberFormatter.formatear(value)
    }
}
