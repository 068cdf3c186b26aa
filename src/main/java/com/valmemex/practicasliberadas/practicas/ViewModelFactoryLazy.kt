/*
 * Returns the default ViewModelProvider.Factory of the lazily resolved back stack entry on each
 * call.
 */
package com.valmemex.practicasliberadas.practicas

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class ViewModelFactoryLazy(private val owner: Lazy<NavBackStackEntry>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.value.defaultViewModelProviderFactory
    }
}
