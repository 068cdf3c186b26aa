/*
 * Pairs an Id with a Nombre; toString returns Nombre alone.
 */
package com.valmemex.common.entity.ayudaseconomicas.cbu

data class EntidadBancariaModelkt(val Id: Int,
                                  val Nombre: String) {

    override fun toString(): String {
        return Nombre
    }
}
