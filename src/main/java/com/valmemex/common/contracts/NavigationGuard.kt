package com.valmemex.common.contracts

/**
 * Verifica y controla la navegación entre fragments.
 */
interface NavigationGuard {
    /** Evalúa si se puede continuar a la siguiente vista. */
    fun esValidoContinuar(): Triple<Boolean, String, Boolean>
    /** Evalúa si se puede navegar hacia una vista anterior. */
    fun navegarHaciaAtras(): Triple<Boolean, String, Boolean>
}
