/*
 * Holds one phone number as text with its Preferido flag, mapped from JSON.
 */
package com.valmemex.common.entity.datospersonales

import com.google.gson.annotations.SerializedName

data class TelefonoDatoPersonalModel(
    @SerializedName("Preferido")
    val preferido: Boolean,

    @SerializedName("Telefono")
    val telefono: String
)
