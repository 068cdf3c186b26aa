/*
 * Calls mostrarNoConectadoDesdeEstado with the activity whenever the noConectado flow emits true.
 * A false emission is ignored.
 */
package com.valmemex.perfilsocio

import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(
    private val activity: PerfilSocioActivityKotlin,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onFlag(value)
    }

    suspend fun onFlag(value: Boolean) {
        if (value) {
            mostrarNoConectadoDesdeEstado(activity)
        }
    }
}
