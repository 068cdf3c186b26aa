package com.valmemex.autorizaciones.presentation.bandeja

import androidx.fragment.app.Fragment

// Productor del owner por defecto: el propio fragment
internal class ViewModelsDefaultFragment(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Returns the same fragment instance on every call.
     */
    override fun invoke(): Fragment = fragment
}
