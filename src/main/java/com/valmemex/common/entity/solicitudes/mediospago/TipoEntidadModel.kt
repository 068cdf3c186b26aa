/*
 * Plain mutable holder of an Id and a Nombre, with no serialization support.
 */
package com.valmemex.common.entity.solicitudes.mediospago

class TipoEntidadModel(
) {
    var Id : Int = 0
    var Nombre : String ?= null
}
