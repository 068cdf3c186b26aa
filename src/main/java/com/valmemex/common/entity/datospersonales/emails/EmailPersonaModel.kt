/*
 * Holds a person's registration email, contact emails and digital-community flag. Gson maps each
 * property to its annotated JSON key.
 */
package com.valmemex.common.entity.datospersonales.emails

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class EmailPersonaModel(
    @SerializedName("MailRegistro")
    val mailRegistro: MailRegistroModel,
    @SerializedName("MailsContacto")
    val mailsContacto: ArrayList<MailsContactoModel>,
    @SerializedName("PerteneceComunidadDigital")
    val perteneceComunidadDigital: Boolean
)
