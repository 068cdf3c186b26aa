/*
 * Holds an order state id and its description, read by Gson from IdEstado and Descripcion; both
 * default to null.
 */
package com.valmemex.farmacia.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EstadoPedidoFarmaciaModel(
    @SerializedName("IdEstado")
    var idEstado:Int?,
    @SerializedName("Descripcion")
    var descripcion:String?
):Serializable
{
    constructor():this(null,null)
}
