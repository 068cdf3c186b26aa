/*
 * Declares storage for a user, a password, a bearer token and two JSON strings. Each update
 * returns a Boolean and each read returns a String.
 */
package com.valmemex.common.contracts

import com.valmemex.common.entity.BearerTokenModel

interface CredentialStore {
    fun actualizarUsuario(usuario: String?): Boolean
    fun actualizarPassword(password: String?): Boolean
    fun actualizarToken(bearerTokenModel: BearerTokenModel?): Boolean
    fun obtenerAccessToken(): String
    fun obtenerToken(): String
    fun actualizarCuentasAndroid(json: String): Boolean
    fun actualizarCredencialesVirtuales(json: String): Boolean
    fun obtenerCuentasAndroid(): String
    fun obtenerCredencialesVirtuales(): String
}
