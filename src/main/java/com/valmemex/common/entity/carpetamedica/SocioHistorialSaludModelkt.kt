/*
 * Immutable member entry whose toString returns only ApellidoNombre upper-cased, so any default
 * rendering shows just that name.
 */
package com.valmemex.common.entity.carpetamedica

data class SocioHistorialSaludModelkt(
    val Numero: Int,
    val Orden: Int,
    val ApellidoNombre: String,
    val IdPersonaFisica: Int,
    val EdadAnios: Int
) {
    override fun toString(): String {
        return ApellidoNombre.uppercase()
    }
}
