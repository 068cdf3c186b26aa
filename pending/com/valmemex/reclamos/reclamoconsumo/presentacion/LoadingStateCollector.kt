package com.valmemex.reclamos.reclamoconsumo.presentacion

import kotlinx.coroutines.flow.FlowCollector

import interfaces.IUtils

/**
 * FlowCollector que muestra u oculta el indicador de carga según el estado de loading.
 */
internal class LoadingStateCollector(
    private val fragment: ReclamoConsumoFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleLoading(value)
    }

    private fun handleLoading(loading: Boolean) {
        // The host activity must implement IUtils; a detached fragment or another activity type
        // makes this cast throw.
        if (loading) {
            (fragment.activity as IUtils).showLoading()
        }
        else {
            (fragment.activity as IUtils).hideLoading()
        }
    }
}
