/*
 * Picks the ViewModelProvider.Factory for view model creation: the owner's default factory when
 * the owner offers one, else the fragment's own default factory.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerOrFragmentFactoryProvider(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>): () -> ViewModelProvider.Factory {
    /**
     * The lazy owner is resolved on the first invoke, not at construction.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
