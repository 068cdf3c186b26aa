/*
 * Calls the fragment's not-authenticated handling when the non-nullable flag emits true; false is
 * ignored and nothing is reset.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para evento no autenticado
 */
internal class NoAutenticadoFlowCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.noAutenticado()
        }
    }
}
