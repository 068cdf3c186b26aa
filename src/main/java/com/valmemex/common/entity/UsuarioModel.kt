/*
 * Holds user account data in public fields; unlike the other models here, it is not Serializable.
 */
package com.valmemex.common.entity

class UsuarioModel {

    @JvmField
    var ApellidoNombre: String? = null
    @JvmField
    var CuentaHabilitada: Boolean? = null
    @JvmField
    var Usuario: String? = null
    @JvmField
    var Email: String? = null
}
