/*
 * Supplies CreationExtras for view model creation, preferring the given producer, then the owner's
 * defaults, else CreationExtras.Empty.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.lifecycle.HasDefaultViewModelCreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val owner: Lazy<ViewModelStoreOwner>): () -> CreationExtras {
    /**
     * The lazy owner is only resolved when no producer was given.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (owner.value as? HasDefaultViewModelCreationExtras)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
