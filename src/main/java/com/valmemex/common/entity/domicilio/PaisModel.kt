/*
 * Gson-mapped country read from the CodigoInternacional, Id and Nombre JSON keys.
 */
package com.valmemex.common.entity.domicilio

import com.google.gson.annotations.SerializedName

data class PaisModel(
        @SerializedName("CodigoInternacional")
        val codigoInternacional: String,
        @SerializedName("Id")
        val id: Int,
        @SerializedName("Nombre")
        val nombre: String
)
