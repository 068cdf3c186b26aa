/*
 * Mutable holder for one account line, with Float MontoDebe and MontoHaber amounts, a concept id
 * and name, and a payment slip id.
 */
package com.valmemex.common.entity.cuentacorriente

class DetalleCuentaCorrienteModel (

    var EsCuotaCoseguro: Boolean,
    var EsCuotaMedicamento: Boolean,
    var EsCuotaOrtopedia: Boolean,
    var IdConceptoCuentaCorriente: Int,
    var IdCuentaCorriente: Int,
    var MontoDebe: Float,
    var MontoHaber: Float,
    var NombreConceptoCuentaCorriente: String,
    var Asentado: Boolean,
    var IdBoletaPago: Int
)
