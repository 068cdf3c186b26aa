/*
 * Describes a request to add a card payment method, with the card, its expiry, image references
 * and contact details. It is Serializable so it can be passed whole, and Gson maps it through the
 * SerializedName keys.
 */
package com.valmemex.common.entity.solicitudes.mediospago

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * All parameters default to null, so the class can be built with no arguments.
 */
class AltaMedioPagoTarjeta(
    @SerializedName("IdTarjeta") var idTarjeta: Int? = null,
    @SerializedName("NombreTarjeta") var nombreTarjeta: String? = null,
    @SerializedName("NumeroTarjeta") var numeroTarjeta: String? = null,
    @SerializedName("FechaVencimiento") var fechaVencimiento: String? = null,
    @SerializedName("Imagenes") var imagenes: ArrayList<String>? = null,
    @SerializedName("Observaciones") var observaciones: String? = null,
    @SerializedName("ApellidoNombre") var apellidoNombre: String? = null,
    @SerializedName("Email") var email: String? = null
) : Serializable
