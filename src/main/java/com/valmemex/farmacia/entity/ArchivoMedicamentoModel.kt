package com.valmemex.farmacia.entity

import d.c.b.y.c_2

import java.io.Serializable

/**
 * When BandejaPedidosFarmaciaModel builds document URLs, it overwrites servicioDescarga with
 * "preview".
 */
class ArchivoMedicamentoModel(
    @c_2("Id") var id: Int?,
    @c_2("Nombre") var nombre: String?,
    @c_2("ServicioDescarga") var servicioDescarga: String?

) : Serializable {
    constructor() : this(null, null, null) {

    }
}
