package com.valmemex.common.entity.gestionsolicitudes

import java.util.Date

/**
 * All properties are var, so the state and the entry date can be replaced after construction.
 */
class SolicitudSocioModel(

    var ApellidoNombreDestinatario: String,
    var Id: Int,
    //Date represent date and real clock time
    var FechaIngreso: Date,
    var IdServicio: String,
    var NombreServicio: String,

    var EstadoSolicitud: EstadoSolicitudModel
)
