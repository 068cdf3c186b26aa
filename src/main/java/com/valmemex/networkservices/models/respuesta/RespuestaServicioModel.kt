/*
 * Response envelope with success flag, message and notification as public JVM fields. The
 * subclasses carry Modelo as one object or an ArrayList, and LiveDataCallAdapter types its
 * LiveData with RespuestaServicioObjeto.
 */
package com.valmemex.networkservices.models.respuesta

import com.valmemex.common.messages.NotificationPayload
import java.util.ArrayList

abstract class RespuestaServicioModel {
    @JvmField
    var Exito: Boolean? = null
    @JvmField
    var Mensaje: String? = null
    @JvmField
    var Notificacion: NotificationPayload? = null


    class RespuestaServicioObjeto<T> : RespuestaServicioModel() {
        @JvmField
        var Modelo: T? = null
    }

    class RespuestaServicioListaObjeto<T> : RespuestaServicioModel() {
        @JvmField
        var Modelo: ArrayList<T>? = null
    }
}
