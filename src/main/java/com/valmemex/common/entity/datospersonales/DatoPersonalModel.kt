/*
 * Groups lists of address, mail and phone models, which Gson fills from the JSON keys named in the
 * annotations.
 */
package com.valmemex.common.entity.datospersonales

import com.google.gson.annotations.SerializedName

data class DatoPersonalModel(

    @SerializedName("Domicilios")
    val domicilios: List<DomicilioDatoPersonalModel>,

    @SerializedName("Mails")
    val mails: List<MailDatoPersonalModel>,

    @SerializedName("Telefonos")
    val telefonos: List<TelefonoDatoPersonalModel>
)
