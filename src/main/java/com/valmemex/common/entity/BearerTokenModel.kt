package com.valmemex.common.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

class BearerTokenModel {

    //region Properties
    @JvmField var access_token: String = ""
    @JvmField var token_type: String = ""
    @JvmField var expires_in: String = ""
    @JvmField var userName: String = ""

    /// .issued  viene de la respuesta, sino no se parsea (esta con un punto delante)
    @SerializedName(".issued")
    @JvmField var issued: Date? = null

    /// .expires viene de la respuesta, sino no se parsea
    @SerializedName(".expires")
    @JvmField var expires: Date? = null

    @JvmField var IdPersona: String? = null
    @JvmField var NumeroSocio: String? = null
    @JvmField var RequiereCambioContrasenia: Boolean? = null
    @JvmField var ApellidoNombre: String? = null
    @JvmField var Email: String? = null
    /**
     * Private, so it is read only through getOrdenSocio.
     */
    private var OrdenSocio: String? = null
    //endregion

    //region Getters&Setters
    fun getOrdenSocio(): String? {
        // A null or empty value reads as "0", so this getter never returns null.
        return if (OrdenSocio.isNullOrEmpty()) "0" else OrdenSocio
    }

    fun setOrdenSocio(ordenSocio: String?) {
        OrdenSocio = ordenSocio
    }
    //endregion
}
