/*
 * Passes every isLoading value, true or false, to mostrarCargando, so both showing and hiding the
 * loading state go through it.
 */
package com.valmemex.perfilsocio

import kotlinx.coroutines.flow.FlowCollector

class LoadingCollector(
    private val activity: PerfilSocioActivityKotlin,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        applyLoading(value)
    }

    suspend fun applyLoading(value: Boolean) {
        activity.mostrarCargando(value)
    }
}
