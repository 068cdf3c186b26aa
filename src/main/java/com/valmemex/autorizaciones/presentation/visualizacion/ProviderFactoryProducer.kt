package com.valmemex.autorizaciones.presentation.visualizacion

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Delegado para proporcionar el ViewModelProvider.Factory a través del propietario o del Fragment.
class ProviderFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * The Fragment also implements HasDefaultViewModelProviderFactory, so the fallback only runs
     * for owners that are not fragments.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value

        // Si el owner provee un Factory por defecto, usamos ese
        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelProviderFactory
        }

        // En otro caso, usamos el Factory por defecto del Fragment
        return fragment.defaultViewModelProviderFactory
    }
}
