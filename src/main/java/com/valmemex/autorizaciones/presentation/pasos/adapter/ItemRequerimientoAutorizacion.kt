/*
 * Plain holder for one requirement row: its text and nullable check state.
 */
package com.valmemex.autorizaciones.presentation.pasos.adapter

class ItemRequerimientoAutorizacion {
    var seleccionado: Boolean? = false
    var descripcion: String? = ""
}
