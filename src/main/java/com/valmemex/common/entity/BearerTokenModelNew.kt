/*
 * Holds a bearer token response read through Gson. Every field is nullable and defaults to null
 * when its key is absent.
 */
package com.valmemex.common.entity

import com.google.gson.annotations.SerializedName

/**
 * The two dot-prefixed JSON keys need SerializedName because they are not valid Kotlin property
 * names.
 */
data class BearerTokenModelNew(
    var access_token: String? = null,
    var token_type: String? = null,
    var expires_in: Long? = null,
    var userName: String? = null,
    var ApellidoNombre: String? = null,
    var Email: String? = null,
    var IdPersona: String? = null,
    var NumeroSocio: String? = null,
    var OrdenSocio: String? = null,
    var RequiereCambioContrasenia: String? = null,
    @SerializedName(".issued")
    var issued: String? = null,
    @SerializedName(".expires")
    var expires: String? = null
)
