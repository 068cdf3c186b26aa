/*
 * Holds one Gson-mapped extra address entry (name, phone list, id and favourite flag), where the
 * JSON key "Telefono" fills telefonos.
 */
package com.valmemex.common.entity.profesionales

import com.google.gson.annotations.SerializedName

data class DatoComplementarioDomicilioProfesionalModel(
        @SerializedName("Nombre")
        var nombre : String?,
        @SerializedName("Telefono")
        var telefonos : MutableList<String>?,
        @SerializedName("Id")
        var id: Int?,
        @SerializedName("EsFavorito")
        var esFavorito: Boolean){

}
