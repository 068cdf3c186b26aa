package account

import com.valmemex.jsmovil.JsMovil

/**
 * La sesion guardada (JsMovil.getBearerTokenModel()): la persona y el socio (numero, orden).
 */
class AccountManager {

    fun idPersona(): Int? = JsMovil.getBearerTokenModel()?.IdPersona?.toIntOrNull()

    fun socio(): Pair<Int, Int>? {
        val token = JsMovil.getBearerTokenModel() ?: return null
        val numero = token.NumeroSocio?.toIntOrNull() ?: return null
        return numero to (token.getOrdenSocio()?.toIntOrNull() ?: 0)
    }
}
