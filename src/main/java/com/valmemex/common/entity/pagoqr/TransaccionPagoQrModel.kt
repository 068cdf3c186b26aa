/*
 * Groups an amount, an installment count, card fields and an id in one record, and only Titular
 * can be reassigned after construction.
 */
package com.valmemex.common.entity.pagoqr

data class TransaccionPagoQrModel(
    val Monto: Double,
    val Cuotas: Int,
    var Titular: Int,
    val NumeroTarjeta: Long,
    val DigitoVerificacion: Int,
    val NumeroIin: Int,
    val IdComercio: Int
)
