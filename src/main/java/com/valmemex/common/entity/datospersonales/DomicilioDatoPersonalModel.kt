/*
 * Carries one address record that Gson maps from the capitalized JSON keys named by each
 * @SerializedName annotation.
 */
package com.valmemex.common.entity.datospersonales

import com.google.gson.annotations.SerializedName

/**
 * Id and Numero are Int, so a JSON value there that is not a whole number makes Gson throw while
 * parsing instead of keeping text.
 */
data class DomicilioDatoPersonalModel(
    @SerializedName("Calle")
    val calle: String,

    @SerializedName("CodigoPostal")
    val codigoPostal: String,

    @SerializedName("DescripcionDomicilio")
    val descripcionDomicilio: String,

    @SerializedName("DescripcionLocalidad")
    val descripcionLocalidad: String,

    @SerializedName("EnvioCorrespondencia")
    val envioCorrespondencia: Boolean,

    @SerializedName("Geolocalizado")
    val geolocalizado: Boolean,

    @SerializedName("Id")
    val id: Int,

    @SerializedName("Localidad")
    val localidad: String,

    @SerializedName("Numero")
    val numero: Int
)
