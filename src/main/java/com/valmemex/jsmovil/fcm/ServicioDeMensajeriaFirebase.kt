package com.valmemex.jsmovil.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valmemex.jsmovil.datos.servicios.ServicioCuenta
import mensajeria.CredencialProvisoriaItemModel

/**
 * Extensión por omisión del [FirebaseMessagingService] de firebase, empleado para la recepción de
 * los mensajes.
 *
 *
 * Los mensajes recibidos por firebase se procesarán y mostrarán según sea necesario.
 */
class ServicioDeMensajeriaFirebase : FirebaseMessagingService() {
    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Log.d(
            TAG,
            "onDeletedMessages(): hay mensajes acumulados para el dispositivo."
        )
    }

    /**
     * Invocado cuando hay un nuevo mensaje remoto que el dispositivo debe procesar.
     *
     * @param remoteMessage El mensaje recibido remotamente.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Revisar si el mensaje contiene información o payload
        Log.d(TAG, "From: " + remoteMessage.from)
        // Only the data payload is passed to the temporary-credential model; a message with just a
        // notification part is logged and goes no further.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            val credencialProvisoria = CredencialProvisoriaItemModel(this)
            credencialProvisoria.procesarMensaje(remoteMessage)
        } // Revisar si el mensaje contiene una notificación

        // Checked apart from the data branch, so a message with both a data payload and a
        // notification goes through both.
        val notificacion = remoteMessage.notification
        if (notificacion != null) {
            Log.d(TAG, "Message Notification Body: " + notificacion.body)
        }
    }

    /**
     * Se invoca si el Registro de Token se actualizó.
     * La aplicación debe enviar el token del ID de instancia al servidor de su aplicación.
     *
     * @param token El nuevo token fcm.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        // Every refreshed token is sent to the account service, with false as its second
        // constructor argument.
        ServicioCuenta(this, false).EnviarRegistroFCM(token)
    }

    companion object {
        private val TAG = ServicioDeMensajeriaFirebase::class.java.simpleName
    }
}
