/*
 * Shows a message of a MessageType, optionally with an extra notification-type string.
 */
package com.valmemex.common.notifications

import com.valmemex.common.notification.type.MessageType

interface NotificationView {
    fun mostrarNotificacion(ms: MessageType, msjRet: String)
    fun mostrarNotificacion(ms: MessageType, msjRet: String, mTipoNotificacion: String)
}
