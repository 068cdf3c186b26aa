package com.valmemex.farmacia.entity

import d.c.b.y.c_2

import java.io.Serializable

/**
 * Prices are Float, so values like 0.1 are not exact, and cantidad has no c_2 annotation.
 */
class ArticuloModel (
    @c_2("Id") var id : Int?,
    @c_2("Nombre") var nombre : String?,
    @c_2("PrecioLista") var precioLista : Float?,
    @c_2("PorcentajeDescuentoOS") var porcentajeDescuentoOS : Float?,
    @c_2("PrecioFinal") var precioFinal : Float?,
    var cantidad : Int?
) : Serializable {

    constructor() : this(null, null, null, null, null, null) {

    }
}
