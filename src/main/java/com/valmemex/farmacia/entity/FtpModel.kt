/*
 * Groups cantidad, descripcionNomenclador, idExpedienteAutorizacion and idArticulo under matching
 * Gson keys; the empty constructor leaves all four null.
 */
package com.valmemex.farmacia.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FtpModel (
    @SerializedName("Cantidad")
    var cantidad:Int?,
    @SerializedName("DescripcionNomenclador")
    var descripcionNomenclador:String?,
    @SerializedName("IdExpedienteAutorizacion")
    var idExpedienteAutorizacion:Int?,
    @SerializedName("IdArticulo")
    var idArticulo:Int?
):Serializable
{
    constructor():this(null,null,null,null)
}
