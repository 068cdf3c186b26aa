/*
 * Mutable holder for one per-person entry, the element type of CuentaCorrienteModel's
 * CuentasPersonas list.
 */
package com.valmemex.common.entity.cuentacorriente

import java.util.Date

/**
 * All fields are non-null; PersonaCCModel has similar fields with defaults.
 */
class CuentaCorrientePersonalModel(
    var IdComprobante: Int,
    var IdPersona: Int,
    var NombreApellido: String,
    var Estado: String,
    var EsResumen: Boolean,
    var Importe: Double,
    var Saldado: Boolean,
    var Observacion: String,
    var CodigoBarra: String,
    var ComprobanteImpreso: Boolean,
    var IdFormaPago: Int,
    var FechaVencimiento: Date
) {

}
