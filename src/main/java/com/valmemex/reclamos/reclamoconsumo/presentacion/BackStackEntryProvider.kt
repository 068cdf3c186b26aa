package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.fragment.app.Fragment

import androidx.navigation.NavBackStackEntry

/**
 * Wrapper que devuelve la entrada del back stack para el destino indicado.
 */
class BackStackEntryProvider(
    private val fragment: Fragment,
    private val destinationId: Int
) : () -> NavBackStackEntry {
    /**
     * The call chain runs again on every invoke; nothing is cached here.
     */
    override fun invoke(): NavBackStackEntry =
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).getBackStackEntry(destinationId)
}
