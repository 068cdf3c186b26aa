package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore

/**
 * Wrapper que devuelve el ViewModelStore del owner Lazy.
 */
class ViewModelStoreProvider(
    private val owner: Lazy<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Resolves the Lazy owner on every call; nothing is cached.
        return (owner.value as ViewModelStoreOwner).viewModelStore
    }
}
