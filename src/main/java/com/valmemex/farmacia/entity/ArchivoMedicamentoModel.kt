/*
 * Describes one attached file by id, name and download service; all fields are nullable, and an
 * empty constructor sets them to null.
 */
package com.valmemex.farmacia.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ArchivoMedicamentoModel(
    @SerializedName("Id") var id: Int?,
    @SerializedName("Nombre") var nombre: String?,
    @SerializedName("ServicioDescarga") var servicioDescarga: String?

) : Serializable {
    constructor() : this(null, null, null) {

    }
}
