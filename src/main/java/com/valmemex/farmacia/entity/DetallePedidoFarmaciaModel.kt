/*
 * Holds one order line (id, quantity and ArticuloModel) mapped by Gson from JSON keys; the no-arg
 * constructor leaves every field null.
 */
package com.valmemex.farmacia.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DetallePedidoFarmaciaModel (
    @SerializedName("Id")
    var id:Int?,
    @SerializedName("Cantidad")
    var cantidad:Int?,
    @SerializedName("Articulo")
    var articulo:ArticuloModel?
):Serializable
{
    constructor():this(null,null,null)
}
