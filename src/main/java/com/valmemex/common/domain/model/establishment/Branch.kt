/*
 * Serializable branch record that Gson fills from Spanish-named JSON keys and that is stored as
 * JSON text inside an Establishment's branches column; every stored field is a nullable string.
 */
package com.valmemex.common.domain.model.establishment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Coordinates arrive as strings, so longitude and latitude need parsing before any numeric use.
 */
class Branch (
        @SerializedName("Provincia")
        val province: String?,
        @SerializedName("Localidad")
        val locality: String?,
        @SerializedName("CodigoPostal")
        val postalCode: String?,
        @SerializedName("Longitud")
        val longitude: String?,
        @SerializedName("Latitud")
        val latitude: String?,
        @SerializedName("Direccion")
        val address: String?,
        id: Int?,
        name: String?,
        @SerializedName("Sede")
        val venue: String?,
        @SerializedName("SitioWeb")
        val website: String?,
        @SerializedName("Email")
        val email: String?,
        @SerializedName("Telefono1")
        val phone1: String?,
        @SerializedName("Telefono2")
        val phone2: String?,
        @SerializedName("HorariosAtencion") val openingHours: String?
) : Serializable {
        /**
         * No-argument constructor with every value null, so Gson can create an instance through it
         * before setting the fields from JSON.
         */
        constructor() : this(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        )
}
