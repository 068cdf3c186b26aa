/*
 * Callbacks through which item actions on authorization requests reach the implementing host.
 */
package com.valmemex.autorizaciones.interfaces

import com.valmemex.autorizaciones.entity.AutorizacionSolicitudModel

interface IAdapterAutorizaciones {
    fun listenerVisualizarAutorizacion(autorizacion: AutorizacionSolicitudModel)
    /**
     * Takes a list position rather than the model, so the implementer has to look up the item
     * itself.
     */
    fun listenerBotonAnularAutorizacion(autorizacionPosicion: Int)
    fun listenerNavegarEnvioDocumentacionAutorizacion(autorizacion: AutorizacionSolicitudModel)
}
