/*
 * Renews the session token away from the main thread. updateToken asks the fragment, as
 * SessionCallbacks, to renew the token on the IO dispatcher. On success the context, as
 * FragmentRefresher, reloads the fragment; otherwise the fragment, as NotificationView, shows an
 * authentication error and then redirects to login. Arguments that lack these interfaces make the
 * casts throw ClassCastException.
 */
package com.valmemex.common.helpers

import android.content.Context
import androidx.fragment.app.Fragment
import com.valmemex.common.StringIds
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.contracts.SessionCallbacks
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutineHelper {

    fun updateToken(pFragment: Fragment, contexto: Context) {
        val coroutineScope = CoroutineScope(Dispatchers.Default)

        coroutineScope.launch {
            withContext(Dispatchers.IO) {

                val resultado = (pFragment as SessionCallbacks).updateTokenCoroutine()

                if (resultado) {
                    // Only the success branch switches to Main; the notification and redirect
                    // below run on the IO thread.
                    withContext(Dispatchers.Main) {
                        (contexto as FragmentRefresher).refreshFragment()
                    }
                } else {
                    val notificationView = (pFragment) as NotificationView
                    val messageType = MessageType.RespuestaServiciosNoAutenticado
                    val message = contexto.getString(StringIds.errorAlAutenticar)
                    notificationView.mostrarNotificacion(messageType, message)
                    (pFragment as SessionCallbacks).redirectToLoginCoroutine()
                }
            }
        }
    }

}
