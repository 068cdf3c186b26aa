/*
 * Gson reads an address from JSON through the SerializedName keys; the coordinates arrive as
 * strings, while the distance is a Double.
 */
package com.valmemex.common.entity.institucion

import com.google.gson.annotations.SerializedName

data class DomicilioInstitucionModel(
    @SerializedName("Direccion") val direccion: String,
    @SerializedName("Distancia") val distancia: Double,
    @SerializedName("Latitud") val latitud: String,
    @SerializedName("Localidad") val localidad: String,
    @SerializedName("Longitud") val longitud: String
)
