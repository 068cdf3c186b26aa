/*
 * Carries a message and its type for Gson, which maps them to the JSON keys Mensaje and
 * TipoNotificacion.
 */
package com.valmemex.common.messages

import com.google.gson.annotations.SerializedName

class NotificationPayload{
    @SerializedName("Mensaje")
    @JvmField
    var mensaje: String

    @SerializedName("TipoNotificacion")
    @JvmField
    var tipoNotificacion: NotificationType

    constructor(Mensaje: String, TipoNotificacion: NotificationType) {
        this.mensaje = Mensaje
        this.tipoNotificacion = TipoNotificacion
    }
}
