/*
 * Describes a request to add a bank-account payment method identified by a CBU, with its entity,
 * account type, branch, debit date and contact details. It is Serializable so it can be passed
 * whole between components, and Gson maps each property through its SerializedName key.
 */
package com.valmemex.common.entity.solicitudes.mediospago

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter defaults to null, so an empty instance can be built and then filled in field by
 * field.
 */
class AltaMedioPagoCBU(
    @SerializedName("Cbu") var cbu: String? = null,
    @SerializedName("CodigoEntidad") var codigoEntidad: String? = null,
    @SerializedName("NombreEntidad") var nombreEntidad: String? = null,
    @SerializedName("IdEntidad") var idEntidad: String? = null,
    @SerializedName("TipoEntidad") var tipoEntidad: String? = null,
    @SerializedName("IdTipoCuenta") var idTipoCuenta: Int? = null,
    @SerializedName("NombreTipoCuenta") var nombreTipoCuenta: String? = null,
    @SerializedName("IdSucursal") var idSucursal: Int? = null,
    @SerializedName("NombreSucursal") var nombreSucursal: String? = null,
    @SerializedName("CodigoSucursal") var codigoSucursal: String? = null,
    @SerializedName("IdFechaDebito") var idFechaDebito: Int? = null,
    @SerializedName("FechaDebito") var fechaDebito: String? = null,
    @SerializedName("Observaciones") var observaciones: String? = null,
    @SerializedName("ApellidoNombre") var apellidoNombre: String? = null,
    @SerializedName("Email") var email: String? = null
) : Serializable
