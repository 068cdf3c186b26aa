/*
 * Read-only data class of a Habilitado flag, two Double amounts and a message string.
 */
package com.valmemex.common.entity.pagoqr

data class CredencialHabilitadaModel(
    val Habilitado: Boolean,
    val DisponibleCompra: Double,
    val SaldoBonificado: Double,
    val MensajePrimeraCuotaAPagar: String
)
