/*
 * View contract with the same progress, notification and refresh operations as AltaMedioPagoView,
 * without the login redirect.
 */
package com.valmemex.gestionadministrativa.interfaces.mediospago

import com.valmemex.common.notification.type.MessageType

interface  BaseView {
    fun mostrarProgreso()
    fun ocultarProgreso()
    fun mostrarNotificacion(tipo: MessageType, mensaje: String)
    fun refreshFragment()
}
