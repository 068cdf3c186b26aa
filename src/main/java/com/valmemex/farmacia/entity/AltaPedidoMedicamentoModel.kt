package com.valmemex.farmacia.entity

import d.c.b.y.c_2

import java.io.Serializable

/**
 * Serializable, so every element type in both lists must also be Serializable or serialization
 * fails.
 */
class AltaPedidoMedicamentoModel(
    @c_2("IdAlmacen") var idAlmacen : Int?,
    @c_2("OrdenSocioDestinatario") var ordenSocioDestinatario: Int?,
    @c_2("NotaPedido") var notaPedido : String?,
    @c_2("MarcaPreferida") var marcaPreferida : String?,
    @c_2("IdTipoPedidoFarmacia") var idTipoPedidoFarmacia: Int?,
    @c_2("IdFtp") var idFtp: Int?,
    @c_2("DetallePedidoFarmaciaOnline") var detallePedidoFarmaciaOnline: ArrayList<DetallePedidoFarmaciaOnlineGrabarModel>?,
    @c_2("ArchivosPedidoFarmaciaOnline") var archivosPedidoFarmaciaOnline : ArrayList<ArchivoPedidoFarmaciaModel>?
) : Serializable {

    /**
     * Starts with every field null.
     */
    constructor() : this(null, null, null, null, null, null, null, null) {

    }
}
