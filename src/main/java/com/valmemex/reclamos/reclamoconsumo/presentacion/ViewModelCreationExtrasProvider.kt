package com.valmemex.reclamos.reclamoconsumo.presentacion

import d4.t_2

import z3.a_2

/**
 * Wrapper que devuelve los extras de creación de ViewModel; si el productor no existe o
 * devuelve null, usa los extras por defecto del owner.
 */
class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> a_2?)?,
    private val owner: Lazy<*>
) : () -> a_2 {
    /**
     * Falls back to the owner's default extras when the producer is null or returns null.
     */
    override fun invoke(): a_2 =
        extrasProducer?.invoke() ?: t_2.a(owner).defaultViewModelCreationExtras
}
