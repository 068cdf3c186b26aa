/*
 * Takes the credit-limit model emitted by the ViewModel and writes the available amount into two
 * labels. It passes the bonus balance back to the ViewModel, then clears the emitted value.
 */
package com.valmemex.miscompras.consultas

import com.valmemex.common.entity.miscompras.ComprasComerciosModelKotlin
import kotlinx.coroutines.flow.FlowCollector
import utilidades.NumberFormatter

/** Actualiza la disponibilidad y el saldo bonificado cuando el ViewModel los informa. */
internal class CreditLimitCollector(
    private val consultaFragment: ConsultaFragment
) : FlowCollector<ComprasComerciosModelKotlin?> {
    override suspend fun emit(value: ComprasComerciosModelKotlin?) {
        if (value != null) {
            // Nothing is updated unless both credencialEncabezado and its limiteCredito are
            // non-null.
            value.credencialEncabezado?.let { credencialEncabezado ->
                credencialEncabezado.limiteCredito?.let { limiteCredito ->
                    consultaFragment.binding.txtDisponible.text = NumberFormatter.formatear(limiteCredito.Disponible)
                    consultaFragment.binding.txtDisponibleResumen.text = NumberFormatter.formatear(limiteCredito.Disponible)
                    // SaldoBonificado may be null and is handed to the ViewModel as it is.
                    consultaFragment.viewModel.actualizarSaldoBonificado(
                        credencialEncabezado.limiteCredito?.SaldoBonificado
                    )
                }
            }
        }
        // Cleared for every value, including null or an incomplete model, so the same data is not
        // applied twice.
        consultaFragment.viewModel.creditLimit.value = null
    }
}
