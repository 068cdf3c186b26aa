/*
 * Holds an authorization request, with member data, image strings, observations, a nested shipping
 * address and prescription details, mapped by Gson to the JSON keys in its annotations.
 */
package com.valmemex.autorizaciones.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The email key is spelled "EMail" here, and Gson matches key case exactly; the prescription date
 * travels as plain text.
 */
class SolicitudAutorizacionModel (
    @SerializedName("NumeroSocio")
    var numeroSocio : Int?,
    @SerializedName("OrdenSocio")
    var ordenSocio : Int?,
    @SerializedName("ApellidoNombre")
    var apellidoNombre : String?,
    @SerializedName("EMail")
    var email : String?,
    @SerializedName("Imagenes")
    var listaDocumentos : ArrayList<String>?,
    @SerializedName("Observaciones")
    var observaciones : String?,
    @SerializedName("DomicilioEnvio")
    var domicilio : DomicilioAutorizacion?,
    @SerializedName("DomicilioEnvioAutorizado")
    var domicilioEnvioHabilitado : Boolean?,
    @SerializedName("IdPracticaSeleccionada")
    var idPracticaSeleccionada: Int?,
    @SerializedName("ApellidoNombreProfesional")
    var apellidoNombreProfesional: String?,
    @SerializedName("FechaPrescripcion")
    var fechaPrescripcion: String?

) : Serializable
