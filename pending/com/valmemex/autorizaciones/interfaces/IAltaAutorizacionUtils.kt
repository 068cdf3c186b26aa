/*
 * Notification contract with two overloads, where the second adds a title that may be null.
 */
package com.valmemex.autorizaciones.interfaces

import notification.NotificationType

interface IAltaAutorizacionUtils {

    fun mostrarNotificacion(tipo: NotificationType, mensaje: String)
    fun mostrarNotificacion(tipo: NotificationType, titulo: String?, mensaje: String)

}
