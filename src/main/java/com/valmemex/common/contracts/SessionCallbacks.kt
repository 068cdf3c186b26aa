package com.valmemex.common.contracts

/**
 * Operaciones de sesión.
 */
interface SessionCallbacks {
    /**
     * Actualiza el token.
     * @return true si la actualización fue exitosa.
     */
    fun updateTokenCoroutine(): Boolean

    /**
     * Redirige al usuario al login.
     */
    fun redirectToLoginCoroutine()
}
