/*
 * Returns the ViewModelStore of the lazily resolved back stack entry, so view models are scoped to
 * it.
 */
package com.valmemex.practicasliberadas.practicas

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class ViewModelStoreLazy(private val viewModelLazy: Lazy<NavBackStackEntry>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return viewModelLazy.value.viewModelStore
    }
}
