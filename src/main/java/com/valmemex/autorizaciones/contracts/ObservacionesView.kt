/*
 * Shows observations; title, description and FTP number may be null.
 */
package com.valmemex.autorizaciones.contracts

interface ObservacionesView {
    fun setViewModelObservaciones(titulo: String?, descripcion: String?, nroFtp: String?)
}
