/*
 * Pairs a Descripcion with an Id; toString returns Descripcion, hiding the Id.
 */
package com.valmemex.common.entity.ayudaseconomicas.cbu

data class TipoCuentaBancariaModelkt(val Descripcion: String,
                                     val Id: Int) {
    override fun toString(): String {
        return Descripcion
    }

}
