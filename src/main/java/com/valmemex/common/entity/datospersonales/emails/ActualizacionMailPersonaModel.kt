/*
 * Holds the request body for updating a person's emails. Gson maps each property to the JSON key
 * named in its annotation.
 */
package com.valmemex.common.entity.datospersonales.emails

import com.google.gson.annotations.SerializedName

data class ActualizacionMailPersonaModel(
    @SerializedName("Emails")
    val emails: List<MailsContactoModel>,
    @SerializedName("IdPersona")
    val idPersona: Int,
    @SerializedName("NumeroSocio")
    val numeroSocio: Int,
    @SerializedName("PerteneceComunidadDigital")
    val perteneceComunidadDigital: Boolean
)
