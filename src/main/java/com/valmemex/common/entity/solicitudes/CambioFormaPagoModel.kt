/*
 * Gson uses the SerializedName keys to map JSON onto ten required constructor properties: three
 * Ints, one Boolean and six Strings. The Kotlin property names differ from those keys only in the
 * case of their first letter.
 */
package com.valmemex.common.entity.solicitudes

import com.google.gson.annotations.SerializedName

class CambioFormaPagoModel(
    @SerializedName("FormaDePago") var formaDePago: Int,
    @SerializedName("TipoCuenta") var tipoCuenta: String,
    @SerializedName("Entidad") var entidad: String,
    @SerializedName("Sucursal") var sucursal: String,
    @SerializedName("NumeroCBU") var numeroCBU: String,
    @SerializedName("TarjetaCredito") var tarjetaCredito: String,
    @SerializedName("EsTarjeta") var esTarjeta: Boolean,
    @SerializedName("EsPrimeraOpcion") var esPrimeraOpcion: Int,
    @SerializedName("IdTarjeta") var idTarjeta: Int,
    @SerializedName("FechaVencimiento") var FechaVencimiento: String
)
