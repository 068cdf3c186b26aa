/*
 * Gives the producer's CreationExtras when it yields non-null, else the default extras of the
 * lazily resolved back stack entry.
 */
package com.valmemex.practicasliberadas.practicas

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class ViewModelCreationExtrasLazy(
    private val producer: (() -> CreationExtras)?,
    private val owner: Lazy<NavBackStackEntry>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val factoryPromise = producer?.invoke()
        return factoryPromise ?: owner.value.defaultViewModelCreationExtras
    }
}
