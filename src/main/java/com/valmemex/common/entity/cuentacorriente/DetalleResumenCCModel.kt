/*
 * Holds payment-method data, button flags and a closing date, plus a list that holds
 * ResumenCuentaCorrienteModel summaries despite its CuentasPersonas name.
 */
package com.valmemex.common.entity.cuentacorriente

import java.util.Date

class DetalleResumenCCModel (
    var IdFormaPago: Int,
    var FormaPago: String,
    var EstadoMercadoPago: Int,
    var MostrarBotonTodoPago: Boolean,
    var MostrarBotonAutogestionDeuda: Boolean,
    var FechaCierre : Date,
    var CuentasPersonas: ArrayList<ResumenCuentaCorrienteModel>,
)
