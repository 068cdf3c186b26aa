package com.valmemex.common.entity.ayudaseconomicas

/**
 * Data class para mapear la informaci√≥n de las cuotas de las solicitudes de ayudas economicas
 */
data
class CuotaAyudaEconomicaModelkt(
    val Anio: Int,
    val Mes: Int,
    val Monto: Double,
    val MontoInteres: Double,
    val MontoSeguro: Double,
    val NumeroCuota: Int,
    val Saldada: Boolean
) {
    /**
     * Formatea el monto de la cuota
     * @return Monto de cuota formateado
     */
    fun obtenerMontoFormateado():String{
        // Uses the default locale, so the decimal separator depends on the device: 1234.5 gives
        // "1234,50" or "1234.50", with no thousands grouping.
        return String.format("%.2f", Monto)
    }

    /**
     * Formatea el monto del interes de la cuota
     * @return Monto del interes de cuota formateado
     */
    fun obtenerMontoInteresFormateado():String{
        return String.format("%.2f", MontoInteres)
    }

    /**
     * Formatea el monto del seguro de la cuota
     * @return Monto del seguro de cuota formateado
     */
    fun obtenerMontoSeguroFormateado():String{
        return String.format("%.2f", MontoSeguro)
    }

    /**
     * Formatea el monto total de la cuota
     * @return Monto total formateado de la cuota
     */
    fun obtenerMontoTotalFormateado():String{
        // Rounds once after adding the three parts, so the result can be a cent off the sum of the
        // separately formatted amounts. Example: 100.0 + 5.5 + 1.25 gives "106.75".
        return String.format("%.2f", Monto + MontoInteres + MontoSeguro)
    }


}
