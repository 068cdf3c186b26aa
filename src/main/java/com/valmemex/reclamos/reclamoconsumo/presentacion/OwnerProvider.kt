package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.lifecycle.b1_2

/**
 * Wrapper que devuelve el owner producido por la función recibida.
 */
class OwnerProvider(
    private val owner: () -> Any?
) : () -> b1_2 {
    /**
     * Unchecked cast: a null result, or one that is not b1_2, throws here.
     */
    override fun invoke(): b1_2 = owner() as b1_2
}
