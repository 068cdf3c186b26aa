package push

import com.valmemex.jsmovil.JsMovil

/**
 * El registro de notificaciones push guardado por la app (JsMovil.getRegisterId()).
 */
object PushNotificationManager {
    @JvmStatic
    fun getToken(): String = JsMovil.getRegisterId()

    @JvmStatic
    fun getTag(): String = "PushNotificationManager"
}
