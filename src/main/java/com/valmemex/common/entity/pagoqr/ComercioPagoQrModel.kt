/*
 * Combines a DomicilioComercioPagoQrModel and a list of CuotaPagoQrModel under IdComercio and
 * Nombre; all fields are read-only.
 */
package com.valmemex.common.entity.pagoqr

data class ComercioPagoQrModel(
    val IdComercio: Int,
    val Nombre: String,
    val Domicilio: DomicilioComercioPagoQrModel,
    val Cuotas: List<CuotaPagoQrModel>
)
