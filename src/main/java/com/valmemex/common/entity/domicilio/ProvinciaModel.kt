/*
 * Gson-mapped province that holds just the Id and Nombre JSON values.
 */
package com.valmemex.common.entity.domicilio

import com.google.gson.annotations.SerializedName

data class ProvinciaModel(
        @SerializedName("Id")
        val id: Int,
        @SerializedName("Nombre")
        val nombre: String
)
