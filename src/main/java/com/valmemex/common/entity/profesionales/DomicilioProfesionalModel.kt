/*
 * Gson-mapped address with coordinates, distance and phones, and its helpers read the phone list,
 * treating a null list as having no phones.
 */
package com.valmemex.common.entity.profesionales

import com.google.gson.annotations.SerializedName

data class DomicilioProfesionalModel(
        @SerializedName("Direccion")
        var direccion: String? = null,
        @SerializedName("Localidad")
        var localidad: String? = null,
        @SerializedName("Latitud")
        var latitud: Double? = null,
        @SerializedName("Longitud")
        var longitud: Double? = null,
        @SerializedName("Distancia")
        var distancia: Float? = null,
        @SerializedName("Telefono")
        var telefonos: MutableList<String>? = null) {

    fun getCantidadTelefonos(): Int {
        if (telefonos.isNullOrEmpty()) return 0
        return telefonos!!.size
    }

    /**
     * Appends each phone followed by a newline, so ["1","2"] yields "1\n2\n", and a null list
     * yields no text.
     */
    fun getDetalleTelefonos(): String {
        var detalle = ""
        for (telfono in telefonos.orEmpty()) {
            detalle += telfono + "\n"
        }
        return detalle
    }

    /**
     * Copies phones through getTelefono for indices below getCantidadTelefonos, so a null or empty
     * list gives an empty result.
     */
    fun getListaTelefonos(): MutableList<String> {
        val lista = mutableListOf<String>()
        for (i in 0 until getCantidadTelefonos()) {
            lista.add(getTelefono(i))
        }
        return lista
    }

    /**
     * The index must lie within the list's bounds, and only a null list yields an empty string.
     */
    fun getTelefono(i: Int): String {
        return telefonos?.get(i) ?: ""
    }

}
