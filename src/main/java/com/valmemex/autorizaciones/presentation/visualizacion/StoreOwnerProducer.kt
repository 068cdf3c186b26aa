package com.valmemex.autorizaciones.presentation.visualizacion

import androidx.lifecycle.ViewModelStoreOwner

// Delegado para proporcionar el ViewModelStoreOwner a partir de la función ownerProducer.
class StoreOwnerProducer(private val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // Throws ClassCastException if the producer returns something that is not a
        // ViewModelStoreOwner.
        return ownerProducer() as ViewModelStoreOwner
    }
}
