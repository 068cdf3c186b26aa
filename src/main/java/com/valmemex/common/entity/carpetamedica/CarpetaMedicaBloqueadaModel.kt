/*
 * Wraps a single Boolean, CarpetaMedicaBloqueada, with no other state.
 */
package com.valmemex.common.entity.carpetamedica

data class CarpetaMedicaBloqueadaModel(val CarpetaMedicaBloqueada : Boolean) {
}
