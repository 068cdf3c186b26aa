/*
 * Runs the fragment's not-authenticated handling on an event from the authorizations request, then
 * resets that event to null.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para UI evento no autenticado de autorizaciones
 */
internal class NoAutenticadoAutorizacionesCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Any non-null value, false included, triggers it.
        value?.let {
            fragment.noAutenticado()
            fragment.viewModel.noAutenticadoAutorizaciones.value = null
        }
    }
}
