package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Wrapper que devuelve el owner producido por la función recibida.
 */
class OwnerProvider(
    private val owner: () -> Any?
) : () -> ViewModelStoreOwner {
    /**
     * Unchecked cast: a null result, or one that is not a ViewModelStoreOwner, throws here.
     */
    override fun invoke(): ViewModelStoreOwner = owner() as ViewModelStoreOwner
}
