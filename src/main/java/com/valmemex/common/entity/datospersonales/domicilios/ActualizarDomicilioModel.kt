/*
 * Gson-mapped holder pairing the NumeroSocio and IdPersona strings with a list of
 * DomicilioSocioModelKotlin entries, all nullable and null by default.
 */
package com.valmemex.common.entity.datospersonales.domicilios

import com.google.gson.annotations.SerializedName

data class ActualizarDomicilioModel(
    @SerializedName("NumeroSocio") var NumeroSocio:String? = null,
    @SerializedName("IdPersona") var IdPersona:String? = null,
    @SerializedName("Domicilios") var Domicilios:List<DomicilioSocioModelKotlin>? = null

    )
