/*
 * Pairs a phone contact type's id with its description, and toString shows that description
 * uppercased.
 */
package com.valmemex.common.entity.datospersonales

import com.google.gson.annotations.SerializedName

import java.util.Locale

data class TipoContactoTelefonoModel(
    @SerializedName("Descripcion")
    val descripcion: String,

    @SerializedName("Id")
    val id: Int
) {

    constructor() : this("", 0)

    /**
     * Locale.ROOT keeps the uppercased text the same under any default locale.
     */
    override fun toString(): String = descripcion.uppercase(Locale.ROOT)
}
