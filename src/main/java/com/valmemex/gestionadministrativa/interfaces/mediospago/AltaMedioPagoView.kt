/*
 * View contract for refreshing, showing or hiding progress, showing a typed notification message,
 * and redirecting to login.
 */
package com.valmemex.gestionadministrativa.interfaces.mediospago

import com.valmemex.common.notification.type.MessageType

interface AltaMedioPagoView {
    fun refreshFragment()
    fun mostrarProgreso()
    fun ocultarProgreso()
    fun mostrarNotificacion(tipo: MessageType, mensaje: String)
    fun redirectToLogin()
}
