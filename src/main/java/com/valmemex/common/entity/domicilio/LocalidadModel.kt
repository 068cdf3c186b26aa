/*
 * Gson-mapped locality with an id, a name and a postal code, plus a display label that joins the
 * name and the code.
 */
package com.valmemex.common.entity.domicilio

import com.google.gson.annotations.SerializedName

data class LocalidadModel(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Nombre")
    var nombre: String,
    @SerializedName("NombreCodigoPostal")
    val nombreCodigoPostal: String,
    @SerializedName("CodigoPostal")
    val codigoPostal: String
) {

    /**
     * Example: nombre Centro and codigoPostal 5000 give Centro (CP: 5000).
     */
    fun getNombreLocalidadCodigoPostal(): String {
        nombre ?: return ""
        codigoPostal ?: return nombre

        return "$nombre (CP: $codigoPostal)"
    }
}
