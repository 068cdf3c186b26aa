/*
 * Holds a toast message and its notification type, defaulting to an empty message and Informacion.
 */
package com.valmemex.jsmovil.domain

import com.valmemex.jsmovil.datos.modelos.notificaciones.TipoNotificacion

class ResultadoToast(
    val mensaje: String? = "",
    val tipoResultado: TipoNotificacion? = TipoNotificacion.Informacion,
)
