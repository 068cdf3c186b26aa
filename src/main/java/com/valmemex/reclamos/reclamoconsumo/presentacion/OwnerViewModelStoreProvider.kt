package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.lifecycle.ViewModelStore

import androidx.navigation.NavBackStackEntry

/**
 * Wrapper que devuelve el ViewModelStore desde un owner Lazy.
 */
class OwnerViewModelStoreProvider(
    private val owner: Lazy<*>
) : () -> ViewModelStore {
    /**
     * The Lazy owner's value is read on every call and is not stored.
     */
    override fun invoke(): ViewModelStore =
        (owner.value as NavBackStackEntry).viewModelStore
}
