/*
 * Kinds of user message; Notifier routes each by its value, sending the 10 range to snackbars, the
 * 50 range to toasts and Default to no display.
 */
package com.valmemex.common.notification.type

enum class MessageType(
    val value: Int
) {
    // 0 - default
    Default(0),
    // 10 - Respuestas de los servicios
    RespuestaServiciosDefault(10),
    RespuestaServiciosExito(11),
    RespuestaServiciosError(12),
    RespuestaServiciosSinConexion(13),
    RespuestaServiciosNoAutenticado(14),
    // 50 - Validaciones en UI
    ValidacionesUiDefault(50),
    ValidacionesUiExito(51),
    ValidacionesUiAdvertencia(52),
    ValidacionesUiInformacion(53),
    ValidacionesUiError(54)
}
