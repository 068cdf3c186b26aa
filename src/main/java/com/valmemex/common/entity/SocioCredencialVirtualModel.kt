/*
 * Serializable member credential data that converts to its UI model by copying every field across.
 */
package com.valmemex.common.entity

import java.io.Serializable
import credencial.SocioCredencialVirtualModelUi

data class SocioCredencialVirtualModel(
    val Numero: Int,
    val Orden: Int,
    val ApellidoNombre: String,
    val IdPersona: Int,
    val NumeroTarjeta: Long,
    val NumeroIin: Int,
    val DigitoVerificacion: Int
) : Serializable {
    /**
     * The arguments are positional, so reordering either constructor's parameters would silently
     * swap same-typed values such as Numero and Orden.
     */
    fun toSocioCredencialVirtualModelUi(): SocioCredencialVirtualModelUi {
        return SocioCredencialVirtualModelUi(
            Numero,
            Orden,
            ApellidoNombre,
            IdPersona,
            NumeroTarjeta,
            NumeroIin,
            DigitoVerificacion,
        )
    }
}
