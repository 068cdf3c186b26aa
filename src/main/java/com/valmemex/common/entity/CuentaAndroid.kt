/*
 * Holds an account's user name, password, bearer token, member profile and a Base64 photo string;
 * foto decodes that string to bytes and returns null when Foto is null.
 */
package com.valmemex.common.entity

import android.util.Base64

class CuentaAndroid {
    //region Properties
    @JvmField var Usuario: String? = null
    @JvmField var Password: String? = null
    @JvmField var Token: BearerTokenModel? = null
    @JvmField var PerfilSocio: PerfilSocioModel? = null
    @JvmField var Foto: String? = null
    //endregion

    //region Getters&Setters
    val foto: ByteArray?
        get() {
            var result: ByteArray? = null
            if (this.Foto != null) result = Base64.decode(Foto!!, Base64.DEFAULT)
            return result
        }
    //endregion
}
