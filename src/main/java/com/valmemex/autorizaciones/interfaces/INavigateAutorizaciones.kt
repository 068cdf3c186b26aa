/*
 * Navigation contract for moving between the authorization screens: a new request, viewing one,
 * sending its documentation, and the inbox.
 */
package com.valmemex.autorizaciones.interfaces

import com.valmemex.autorizaciones.entity.AutorizacionSolicitudModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.common.entity.solicitudes.CategoriasAutorizacionesModel
import com.valmemex.common.entity.solicitudes.ServiciosModel

interface INavigateAutorizaciones {
    /**
     * Each of the three list parameters is nullable, so callers may pass null for any of them.
     */
    fun navegarNuevaSolicitudAutorizacion(socios: ArrayList<SocioModel>?, servicios: ArrayList<ServiciosModel>?, categoriasAutorizaciones: ArrayList<CategoriasAutorizacionesModel>?)
    fun navegarVisualizacionAutorizacion(autorizacion: AutorizacionSolicitudModel)
    fun navegarEnvioDocumentacionAutorizacion(autorizacion: AutorizacionSolicitudModel)
    fun navegarBandeja()
}
