/*
 * Pairs a due-date string with the ids of selected concepts. The init block assigns both, keeping
 * a reference to the passed list instead of copying it.
 */
package com.valmemex.common.entity

import java.util.ArrayList

class CalculoInteresesModel (fechaVencimiento: String, listadoConceptosSeleccionados: ArrayList<Int>) {
    var FechaVencimiento: String
    var ListadoIdsConceptosSeleccionados: ArrayList<Int>

    init {
        FechaVencimiento = fechaVencimiento
        ListadoIdsConceptosSeleccionados = listadoConceptosSeleccionados
    }
}
