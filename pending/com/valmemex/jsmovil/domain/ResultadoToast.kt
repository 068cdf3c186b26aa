package com.valmemex.jsmovil.domain

import notificacion.TipoNotificacion

/**
 * Both fields default to an empty message and Informacion, but both accept null.
 */
class ResultadoToast(
    val mensaje: String? = "",
    val tipoResultado: TipoNotificacion? = TipoNotificacion.Informacion,
)
