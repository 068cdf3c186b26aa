/*
 * Gson-mapped record under the JSON keys Nombre, Telefono, Id and Observacion. It is Serializable
 * so that DomicilioComercioMapaModel can put it into a Parcel with writeSerializable.
 */
package com.valmemex.comercios.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DatoComplementarioDomicilioComercioModel(
    @SerializedName("Nombre")
    var nombre: String?,
    @SerializedName("Telefono")
    var telefonos: List<String>?,
    @SerializedName("Id")
    var id: Int?,
    @SerializedName("Observacion")
    var obsevacion: String?
) : Serializable {
    constructor() : this(null, null, null, null)
}
