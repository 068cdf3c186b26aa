/*
 * Holds the data of a documentation submission for an authorization, mapped by Gson to the
 * capitalized JSON keys in its annotations; any key absent from a payload leaves its nullable
 * property null.
 */
package com.valmemex.autorizaciones.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EnvioDocumentacionModel(
    @SerializedName("IdAutorizacion")
    var idAutorizacion: String?,
    @SerializedName("NumeroSocio")
    var numeroSocio: Int?,
    @SerializedName("OrdenSocio")
    var ordenSocio: Int?,
    @SerializedName("IdPracticaSeleccionada")
    var idPracticaSeleccionada : Int?,
    @SerializedName("Imagenes")
    var imagenes: ArrayList<String>?,
    @SerializedName("Observaciones")
    var observaciones: String?,
    @SerializedName("ApellidoNombre")
    var apellidoNombre: String?,
    @SerializedName("Email")
    var email: String?
) : Serializable
