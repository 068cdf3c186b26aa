/*
 * Pairs a quantity with an article id under the Gson keys Cantidad and IdArticulo; the empty
 * constructor sets both to null.
 */
package com.valmemex.farmacia.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DetallePedidoFarmaciaOnlineGrabarModel (
    @SerializedName("Cantidad")
    var cantidad:Int?,
    @SerializedName("IdArticulo")
    var idArticulo:Int?
):Serializable
{
    constructor():this(null,null)
}
