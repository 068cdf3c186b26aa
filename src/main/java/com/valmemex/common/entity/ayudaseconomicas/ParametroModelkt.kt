/*
 * Immutable value holding an instalment count, an id, an extended-amount flag and an interest
 * percentage.
 */
package com.valmemex.common.entity.ayudaseconomicas

data class ParametroModelkt(val CantidadCuotas: Int, val Id: Int, val MontoExtendido: Boolean, val PorcentajeInteres: Double)
