/*
 * Gson maps the JSON keys "Nombre" and "Id" onto the nullable name and id.
 */
package com.valmemex.common.entity

import com.google.gson.annotations.SerializedName

data class EspecialidadModel (
    @SerializedName("Nombre")
    var nombre: String?,

    @SerializedName("Id")
    var id: Int?,
)
