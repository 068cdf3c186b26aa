/*
 * Card payment data (card id and name, number, expiry, image list, notes and holder details) that
 * Gson maps through each SerializedName annotation, so imagenes uses the JSON key Imagenes. Every
 * parameter defaults to null.
 */
package com.valmemex.gestionadministrativa.entity.mediospago

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AltaMedioPagoTarjeta(
    @SerializedName("IdTarjeta") var idTarjeta: Int? = null,
    @SerializedName("NombreTarjeta") var nombreTarjeta: String? = null,
    @SerializedName("NumeroTarjeta") var numeroTarjeta: String? = null,
    @SerializedName("FechaVencimiento") var fechaVencimiento: String? = null,
    @SerializedName("Imagenes") var imagenes: List<String>? = null,
    @SerializedName("Observaciones") var observaciones: String? = null,
    @SerializedName("ApellidoNombre") var apellidoNombre: String? = null,
    @SerializedName("Email") var email: String? = null
) : Serializable
