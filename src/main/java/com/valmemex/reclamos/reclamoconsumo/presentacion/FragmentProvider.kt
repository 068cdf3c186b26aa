package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.fragment.app.Fragment

/**
 * Wrapper que devuelve la instancia del fragmento.
 */
class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Always returns the same instance given at construction.
     */
    override fun invoke(): Fragment = fragment
}
