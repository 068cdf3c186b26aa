/*
 * Data class whose leido and eliminado flags default to false when omitted; equality compares all
 * seven fields.
 */
package com.valmemex.common.entity.notificaciones

import java.util.Date

data class NotificacionAppModel(
    var Id: Int,
    var IdPersona: Int,
    var Mensaje: String,
    var Fecha: Date,
    var Tipo: Int,
    var leido: Boolean = false,
    var eliminado: Boolean = false
)
