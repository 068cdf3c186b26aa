/*
 * Supplies the CreationExtras used to build a ViewModel. An explicit producer wins; otherwise the
 * owner's default extras are used; otherwise the extras are empty.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Delegado para proporcionar los CreationExtras: los del productor si existen, si no los del propietario.
class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            // The lazy owner is resolved here only when no explicit producer was given.
            val owner = ownerDelegate.value
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
