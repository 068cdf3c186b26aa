/*
 * Supplies CreationExtras for a view model. The producer's non-null result wins; otherwise the
 * owner's default extras are used when it has a default factory, and CreationExtras.Empty when it
 * does not.
 */
package com.valmemex.practicasliberadas.practicas

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModelCreationExtrasLazy(
    private val producer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val producerResult = producer?.invoke()
        if (producerResult != null) {
            return producerResult
        }
        // The owner Lazy is resolved only when the producer is absent or returns null.
        val owner = this.owner.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
