/*
 * A generic response holder whose capitalized mutable properties are mirrored by read-only
 * lowercase accessors.
 */
package com.valmemex.networkservices.models.respuesta

import com.valmemex.common.messages.NotificationPayload

class RespuestaModel<T>(
    var Exito: Boolean? = null,
    var Mensaje: String? = null,
    var Notificacion: NotificationPayload? = null,
    var Modelo: T?
) {
    val exito: Boolean? @JvmName("exito") get() = Exito
    val mensaje: String? @JvmName("mensaje") get() = Mensaje
    val notificacion: NotificationPayload? @JvmName("notificacion") get() = Notificacion
    val modelo: T? @JvmName("modelo") get() = Modelo
}
