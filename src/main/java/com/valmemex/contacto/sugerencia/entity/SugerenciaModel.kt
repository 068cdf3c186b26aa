/*
 * Holds one suggestion's fields, which Gson maps to and from the JSON keys named in each
 * SerializedName annotation.
 */
package com.valmemex.contacto.sugerencia.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so an empty instance can be built first and filled in later.
 */
class SugerenciaModel(
        @SerializedName("NumeroSocio")
        var numeroSocio: Int? = null,
        @SerializedName("ApellidoNombre")
        var apellidoNombre: String? = null,
        @SerializedName("Email")
        var email: String? = null,
        @SerializedName("IdMotivo")
        var idMotivo: Int? = null,
        @SerializedName("Mensaje")
        var mensaje: String? = null
) : Serializable
