/*
 * Contract for a view model that holds the selected practice type, its required documentation list
 * and a flag for changes in step one.
 */
package com.valmemex.autorizaciones.interfaces

import com.valmemex.common.entity.solicitudes.DocumentacionRequeridaServiciosModel
import com.valmemex.common.entity.solicitudes.ServiciosModel

interface IDocumentacionRequeridaViewModel {
    var tipoPracticaSeleccionada: Int
    /**
     * The return type is nullable, so callers must handle null.
     */
    fun getDocumentacionRequeridaPractica(): ArrayList<DocumentacionRequeridaServiciosModel>?
    fun setViewModelDocumentacionRequerida(
        tipoPractica: Int,
        documentacionRequerida: ArrayList<DocumentacionRequeridaServiciosModel>
    )

    fun getServicioSeleccionado(): ServiciosModel?
    fun setearCambiosEnPaso1(cambios: Boolean)
    /**
     * Reads back the flag stored by setearCambiosEnPaso1.
     */
    fun obtenerCambiosEnPaso1(): Boolean
}
