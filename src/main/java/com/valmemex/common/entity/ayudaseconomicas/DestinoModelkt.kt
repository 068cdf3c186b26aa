/*
 * Pairs a description with an Id; toString shows only the description.
 */
package com.valmemex.common.entity.ayudaseconomicas

data class DestinoModelkt(val Descripcion: String, val Id: Int)
{
    override fun toString(): String = Descripcion
}
