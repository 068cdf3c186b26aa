package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.lifecycle.ViewModelProvider

import androidx.navigation.NavBackStackEntry

/**
 * Wrapper que devuelve el ViewModelProvider factory por defecto del owner.
 */
class DefaultViewModelFactoryProvider(
    private val owner: Lazy<*>
) : () -> ViewModelProvider.Factory {
    /**
     * Reads the factory from the owner on every call; nothing is cached.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as NavBackStackEntry).defaultViewModelProviderFactory
}
