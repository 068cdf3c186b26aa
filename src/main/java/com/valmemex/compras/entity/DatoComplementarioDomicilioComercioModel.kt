/*
 * Extra data for one address: name, phone list, id and observation, each nullable, with a no-arg
 * constructor that leaves all of them null.
 */
package com.valmemex.compras.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DatoComplementarioDomicilioComercioModel(
    @SerializedName("Nombre") var nombre: String?,
    @SerializedName("Telefono") var telefonos: List<String>?,
    @SerializedName("Id") var id: Int?,
    @SerializedName("Observacion") var obsevacion: String?
) : Serializable {
    constructor() : this(null, null, null, null)
}
