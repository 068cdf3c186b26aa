/*
 * Holds one mail address with its Preferido and Usuario flags, read by Gson from JSON.
 */
package com.valmemex.common.entity.datospersonales

import com.google.gson.annotations.SerializedName

data class MailDatoPersonalModel(

    @SerializedName("Mail")
    val mail: String,

    @SerializedName("Preferido")
    val preferido: Boolean,

    @SerializedName("Usuario")
    val usuario: Boolean
)
