/*
 * Holds a new pharmacy order as a Serializable model whose JSON names come from its Gson
 * annotations, with nullable fields for the member, notes, item lines and attached files.
 */
package com.valmemex.farmacia.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AltaPedidoMedicamentoModel(
    @SerializedName("IdAlmacen") var idAlmacen : Int?,
    @SerializedName("OrdenSocioDestinatario") var ordenSocioDestinatario: Int?,
    @SerializedName("NotaPedido") var notaPedido : String?,
    @SerializedName("MarcaPreferida") var marcaPreferida : String?,
    @SerializedName("IdTipoPedidoFarmacia") var idTipoPedidoFarmacia: Int?,
    @SerializedName("IdFtp") var idFtp: Int?,
    @SerializedName("DetallePedidoFarmaciaOnline") var detallePedidoFarmaciaOnline: ArrayList<DetallePedidoFarmaciaOnlineGrabarModel>?,
    @SerializedName("ArchivosPedidoFarmaciaOnline") var archivosPedidoFarmaciaOnline : ArrayList<ArchivoMedicamentoModel>?
) : Serializable {

    /**
     * The empty constructor leaves every field null, for code that fills the model field by field.
     */
    constructor() : this(null, null, null, null, null, null, null, null) {

    }
}
