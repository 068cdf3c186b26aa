/*
 * Contract for showing a user message classified by MessageType.
 */
package com.valmemex.autorizaciones.contracts

import com.valmemex.common.notification.type.MessageType

interface NotificationView {
    fun mostrarNotificacion(tipo: MessageType, mensaje: String)
}
