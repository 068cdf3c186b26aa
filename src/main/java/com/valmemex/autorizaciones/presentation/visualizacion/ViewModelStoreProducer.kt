package com.valmemex.autorizaciones.presentation.visualizacion

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Delegado para proporcionar el ViewModelStore a través del propietario.
class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading the Lazy value resolves the owner on the first call only. Later calls reuse that
        // same owner.
        return ownerDelegate.value.viewModelStore
    }
}
