/*
 * Pairs one address with its list of complementary data, as used by the map and list screens; the
 * no-arg constructor leaves both null.
 */
package com.valmemex.compras.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class DomicilioComercioMapaModel(
    @SerializedName("Domicilio") var domicilioModel: DomicilioComercioModel?,
    @SerializedName("DatoComplementario") var datosComplementariosComercioModel: ArrayList<DatoComplementarioDomicilioComercioModel>?
) : Serializable {
    constructor() : this(null, null)
}
