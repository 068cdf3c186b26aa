/*
 * An id and description pair that prints as its description in upper case.
 */
package com.valmemex.common.entity.carpetamedica

data class ElementoModelkt(val Id: Int, val Descripcion: String) {
    override fun toString(): String {
        return this.Descripcion.uppercase()
    }
}
