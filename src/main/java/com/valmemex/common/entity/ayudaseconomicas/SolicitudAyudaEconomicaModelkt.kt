/*
 * Mutable request payload: amount and instalment count with person, member, destination,
 * payment-account and extension-request ids.
 */
package com.valmemex.common.entity.ayudaseconomicas

/**
 * Properties are var, so equals and hashCode change as fields are filled in.
 */
data class SolicitudAyudaEconomicaModelkt(
    var CantidadCuotas: Int,
    var Dni: String,
    var IdCuentaPago: Int,
    var IdDestino: Int,
    var IdPersona: Int,
    var IdSolicitudAmpliacion: Int,
    var Monto: Double,
    var NumeroSocio: Int
)
