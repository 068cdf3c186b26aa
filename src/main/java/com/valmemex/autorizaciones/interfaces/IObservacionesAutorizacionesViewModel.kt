/*
 * Contract for setting observation fields on a view model and requesting authorization detail.
 */
package com.valmemex.autorizaciones.interfaces

interface IObservacionesAutorizacionesViewModel {
    /**
     * Only idEstado is nullable, and the other fields are required strings.
     */
    fun setViewModelObservacionesAutorizacion(observaciones : String, motivo: String, fecha: String, hora: String,  idEstado : Int?, estado :String, usuario: String )
    fun obtenerDetalleAutorizacion()
}
