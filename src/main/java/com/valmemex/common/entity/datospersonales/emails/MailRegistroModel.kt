/*
 * Holds a person's registration email. Only mailNuevo is var, so it can change after Gson builds
 * the object.
 */
package com.valmemex.common.entity.datospersonales.emails

import com.google.gson.annotations.SerializedName

data class MailRegistroModel(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("IdPersona")
    val idPersona: Int,
    @SerializedName("MailNuevo")
    var mailNuevo: String
)
