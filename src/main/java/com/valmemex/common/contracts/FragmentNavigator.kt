package com.valmemex.common.contracts

import androidx.fragment.app.Fragment

/**
 * Funciones de navegación básicas para fragments.
 */
interface FragmentNavigator {
    /** Muestra un fragment. */
    fun showFragment(fragment: Fragment)
    /** Redirige al usuario a la pantalla de inicio de sesión. */
    fun redirectToLogin()
}
