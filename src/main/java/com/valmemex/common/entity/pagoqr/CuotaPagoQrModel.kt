/*
 * One entry of ComercioPagoQrModel.Cuotas: an Int Cuota with two Double values.
 */
package com.valmemex.common.entity.pagoqr

data class CuotaPagoQrModel(
    val Cuota: Int,
    val Valor: Double,
    val CostoFinancieroEfectivoAnual: Double
)
