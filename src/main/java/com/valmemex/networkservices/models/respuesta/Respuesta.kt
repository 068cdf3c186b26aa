/*
 * Holds envelope fields shared by server responses as public JVM fields with capitalized names.
 * The two generic subclasses carry Modelo as either a single object or a List.
 */
package com.valmemex.networkservices.models.respuesta

import com.valmemex.common.messages.NotificationPayload
import java.util.Date

abstract class Respuesta {
    @JvmField
    var Resultado: Boolean? = null
    @JvmField
    var Mensaje: String? = null
    @JvmField
    var Autenticado: Boolean? = null
    @JvmField
    var Notificacion: NotificationPayload? = null
    @JvmField
    var UltimaSincronizacion: Date? = null
    @JvmField
    var Online: Boolean? = null


    class RespuestaObjeto<T> : Respuesta() {
        var Modelo: T? = null
    }

    class RespuestaListaObjeto<T> : Respuesta() {
        var Modelo: List<T>? = null
    }
}
