/*
 * Mutable holder for one period's account record: year and month fields, flags for debt and
 * payment buttons, an amount, a closing date, and the per-person entries it groups.
 */
package com.valmemex.common.entity.cuentacorriente

import java.util.Date

/**
 * Every parameter is required and non-null, so callers must supply the person list even when it is
 * empty.
 */
class CuentaCorrienteModel(
    var TieneDeuda: Boolean,
    var Saldado: Boolean,
    var MostrarBotonMercadoPago: Boolean,
    var MostrarBotonAutogestionDeuda: Boolean,
    var Anio: Int,
    var IdPersona: Int,
    var IdMes: Int,
    var IdFormaPago: Int,
    var IdEstadoMercadoPago: Int,
    var Mes: String,
    var Importe: Double,
    var Estado: String,
    var FormaPago: String,
    var FechaCierre: Date,
    var CuentasPersonas: ArrayList<CuentaCorrientePersonalModel>
) {

}
