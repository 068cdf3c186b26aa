/*
 * Describes one payment slip as a data class. Only Vencimiento, FechaPago and FechaBaja may be
 * null; every other field must be supplied at construction.
 */
package com.valmemex.common.entity

import java.util.Date

data class BoletaPagoModel (
        var ApellidoNombre: String,
        var FechaGrabacion: Date,
        var Id: Int,
        var IdPersona: Int,
        var Importe: Double,
        var NumeroOrden: String,
        var Vencimiento: Date?,
        var FechaPago: Date?,
        var EstadoBoletaId: Int,
        var FechaBaja: Date?,
        var Pagada: Boolean,
        var MostrarBotonMercadoPago: Boolean
)
