package com.valmemex.farmacia.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Prices are Float, so values like 0.1 are not exact, and cantidad has no SerializedName annotation.
 */
class ArticuloModel (
    @SerializedName("Id") var id : Int?,
    @SerializedName("Nombre") var nombre : String?,
    @SerializedName("PrecioLista") var precioLista : Float?,
    @SerializedName("PorcentajeDescuentoOS") var porcentajeDescuentoOS : Float?,
    @SerializedName("PrecioFinal") var precioFinal : Float?,
    var cantidad : Int?
) : Serializable {

    constructor() : this(null, null, null, null, null, null) {

    }
}
