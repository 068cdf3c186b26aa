/*
 * Pairs a message text with its NotificationType; both are read-only.
 */
package com.valmemex.common.messages

class NotificationInfo(val mensaje: String, val tipoNotificacion: NotificationType)
