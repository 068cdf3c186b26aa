/*
 * Comercio record read by Gson from its JSON keys and Serializable so it can be passed between
 * screens; it holds rubros and addresses grouped by localidad, and every field is nullable.
 */
package com.valmemex.compras.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ComercioModel(
    @SerializedName("Nombre") var nombre: String?,
    @SerializedName("Mail") var mail: String?,
    @SerializedName("PaginaWeb") var pagweb: String?,
    @SerializedName("Rubro") var rubro: List<RubroComercioModel>?,
    @SerializedName("LocalidadDomicilio") var localidadDomicilio: List<LocalidadDomicilioModel>?,
    @SerializedName("Observacion") var obsevacion: String?,
    @SerializedName("Id") var id: Int?
) : Serializable
