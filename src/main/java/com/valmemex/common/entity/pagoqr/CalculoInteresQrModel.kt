/*
 * cantidadCuotas and interes are optional and default to null; only montoTotal is required and
 * mutable.
 */
package com.valmemex.common.entity.pagoqr

data class CalculoInteresQrModel(
    val cantidadCuotas: Int? = null,
    val interes: Double? = null,
    var montoTotal: Double
)
