package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.fragment.app.Fragment

import d4.g_2

/**
 * Wrapper que devuelve la entrada del back stack para el destino indicado.
 */
class BackStackEntryProvider(
    private val fragment: Fragment,
    private val destinationId: Int
) : () -> g_2 {
    /**
     * The call chain runs again on every invoke; nothing is cached here.
     */
    override fun invoke(): g_2 =
        g4.d_2.a(fragment).x(destinationId)
}
