/*
 * Address of a comercio: text address, localidad, Double coordinates, Float distance and phone
 * list, all read by Gson and nullable; the no-arg constructor leaves every field null.
 */
package com.valmemex.compras.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DomicilioComercioModel(
    @SerializedName("Direccion") var direccion: String?,
    @SerializedName("Localidad") var localidad: String?,
    @SerializedName("Latitud") var latitud: Double?,
    @SerializedName("Longitud") var longitud: Double?,
    @SerializedName("Distancia") var distancia: Float?,
    @SerializedName("Telefono") var telefonos: List<String>?
) : Serializable {
    constructor() : this(null, null, null, null, null, null)
}
