/*
 * Channel that Notifier records for the last message type it handled.
 */
package com.valmemex.common.notification.type

enum class NotificationType(val value: Int) {
    NotificacionNoValida(-1),
    NotificacionDefault(0),
    NotificacionSnackBar(1),
    NotificacionAlertDialog(2),
    NotificacionToast(3)
}
