/*
 * Groups one localidad's addresses under its name, read from the Domicilio and Localidad keys.
 */
package com.valmemex.compras.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LocalidadDomicilioModel(
    @SerializedName("Domicilio") var listaDomicilios: List<DomicilioComercioModel>?,
    @SerializedName("Localidad") var localidad: String?
) : Serializable
