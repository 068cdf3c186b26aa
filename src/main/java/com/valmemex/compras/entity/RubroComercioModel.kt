/*
 * Rubro with a nullable name and id; the no-arg constructor leaves both null.
 */
package com.valmemex.compras.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RubroComercioModel(
    @SerializedName("Nombre") var nombre: String?,
    @SerializedName("Id") var id: Int?
) : Serializable {
    constructor() : this(null, null)
}
