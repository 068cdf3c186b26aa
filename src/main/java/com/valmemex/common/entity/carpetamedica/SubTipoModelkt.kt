/*
 * Subtype entry with an optional value list; toString returns only Descripcion upper-cased for
 * display.
 */
package com.valmemex.common.entity.carpetamedica

import java.util.ArrayList

data class SubTipoModelkt(
    val Id: Int,
    val Descripcion: String,
    val Valores: ArrayList<ElementoModelkt>?
) {
    override fun toString(): String {
        return Descripcion.uppercase()
    }
}
