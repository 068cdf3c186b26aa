/*
 * Turns an untyped owner producer into a ViewModelStoreOwner producer.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsDefaultOwnerProducer(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    /**
     * Throws ClassCastException if the produced object isn't a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
