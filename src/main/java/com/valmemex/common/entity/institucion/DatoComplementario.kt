/*
 * Gson fills this immutable value from JSON, with SerializedName mapping the capitalized keys onto
 * the lowercase properties.
 */
package com.valmemex.common.entity.institucion

import com.google.gson.annotations.SerializedName

data class DatoComplementario(
    @SerializedName("EsFavorito") val esFavorito: Boolean,
    @SerializedName("Id") val id: Int,
    @SerializedName("Nombre") val nombre: String,
    @SerializedName("Telefono") val telefono: List<String>
)
