/*
 * Looks up the back stack entry for navGraphId through the fragment's NavController; it throws if
 * that destination is not on the back stack.
 */
package com.valmemex.practicasliberadas.practicas

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class NavArgsLazy(private val fragment: Fragment, private val navGraphId: Int) : Function0<NavBackStackEntry> {
    override fun invoke(): NavBackStackEntry {
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
