/*
 * Casts the producer's result to ViewModelStoreOwner; any other value, including null, throws on
 * invoke.
 */
package com.valmemex.practicasliberadas.practicas

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val producer: () -> Any?) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer() as ViewModelStoreOwner
    }
}
