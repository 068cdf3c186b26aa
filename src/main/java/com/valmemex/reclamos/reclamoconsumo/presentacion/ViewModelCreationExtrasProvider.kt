package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.navigation.NavBackStackEntry

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Wrapper que devuelve los extras de creación de ViewModel; si el productor no existe o
 * devuelve null, usa los extras por defecto del owner.
 */
class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<*>
) : () -> CreationExtras {
    /**
     * Falls back to the owner's default extras when the producer is null or returns null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (owner.value as NavBackStackEntry).defaultViewModelCreationExtras
}
