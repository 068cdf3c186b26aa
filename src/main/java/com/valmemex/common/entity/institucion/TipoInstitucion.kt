/*
 * A mutable id and name pair whose string form is the name alone.
 */
package com.valmemex.common.entity.institucion

data class TipoInstitucion(var id: Int, var nombre: String) {
    /**
     * Replaces the data-class default, which would print both fields.
     */
    override fun toString(): String {
        return this.nombre
    }

}
