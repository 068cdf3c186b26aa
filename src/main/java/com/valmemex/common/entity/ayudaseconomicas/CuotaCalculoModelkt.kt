package com.valmemex.common.entity.ayudaseconomicas

/**
 * Data class para mapear la información de las cuotas a calcular
 */
data
class CuotaCalculoModelkt(
    val Monto: Double,
    val NumeroCuota: Int
) {
    /**
     * Formatea el monto de la cuota
     * @return Monto de cuota formateado
     */
    fun obtenerMonto():String{
        // The separator also follows the default locale. Example: 1500.0 gives "$ 1500.00".
        return "$ ${String.format("%.2f", Monto)}"
    }
}
