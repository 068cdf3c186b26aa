/*
 * Gson builds this per-locality record from JSON through the SerializedName keys.
 */
package com.valmemex.common.entity.institucion

import com.google.gson.annotations.SerializedName

/**
 * Only esFavorito is a var, so it can change after parsing.
 */
data class InstitucionPorLocalidadModel(
    @SerializedName("Domicilio") val domicilio: DomicilioInstitucionModel,
    @SerializedName("EsFavorito") var esFavorito: Boolean,
    @SerializedName("Id") val id: Int,
    @SerializedName("Nombre") val nombre: String,
    @SerializedName("Telefono") val telefono: List<String>
)
