/*
 * Serializable holder whose five fields map through @SerializedName to JSON keys with the same
 * names for Gson. When a key is absent, the Int fields stay 0 and the String fields stay null.
 */
package com.valmemex.common.entity.notificaciones

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class NotificacionFCMModel: Serializable {

    @SerializedName("Id")
    var Id: Int = 0

    @SerializedName("IdPersona")
    var IdPersona: Int = 0

    @SerializedName("Mensaje")
    var Mensaje: String? = null

    @SerializedName("Titulo")
    var Titulo: String? = null

    @SerializedName("Tipo")
    var Tipo: Int = 0
}
