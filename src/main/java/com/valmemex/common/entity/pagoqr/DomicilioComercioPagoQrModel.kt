/*
 * Holds a street and a number as two immutable, non-null strings.
 */
package com.valmemex.common.entity.pagoqr

data class DomicilioComercioPagoQrModel(
    val Calle: String,
    val Numero: String
)
