/*
 * Pairs a request status identifier with its display name; both are mutable.
 */
package com.valmemex.common.entity.gestionsolicitudes

class EstadoSolicitudModel(
    var IdEstado:String,
    var NombreEstado:String
)
