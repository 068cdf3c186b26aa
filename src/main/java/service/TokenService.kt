package service

import android.content.Context
import com.valmemex.common.entity.BearerTokenModel
import com.valmemex.jsmovil.JsMovil
import com.valmemex.jsmovil.datos.servicios.Servicios

/**
 * El token guardado y las credenciales del usuario; la validez es la de Servicios.TokenValido.
 */
class TokenService(private val context: Context) {

    fun hasValidToken(): Boolean =
        object : Servicios(context, false) { fun valido() = TokenValido() }.valido() == true

    fun username(): String = JsMovil.getUsuario() ?: ""

    fun password(): String = JsMovil.getPassword() ?: ""

    fun saveToken(token: BearerTokenModel) {
        JsMovil.setBearerTokenModel(token)
    }
}
