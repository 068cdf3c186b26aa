package com.valmemex.autorizaciones.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Provincia comes before Localidad here (AltaAutorizacionModel's address constructor takes
 * Localidad first), so callers pass each in its own place.
 */
class DomicilioAutorizacion(
    @SerializedName("Calle") var calle: String?,
    @SerializedName("Numero") var numero: String?,
    @SerializedName("Piso") var piso: String?,
    @SerializedName("Depto") var depto: String?,
    @SerializedName("Provincia") var provincia: String?,
    @SerializedName("Localidad") var localidad: String?,
    @SerializedName("EsDomicilioAlternativo") var  esDomicilioAlternativo: Boolean?,
): Serializable
