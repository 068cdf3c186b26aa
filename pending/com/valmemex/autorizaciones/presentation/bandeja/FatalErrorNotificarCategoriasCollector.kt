/*
 * On a true event for a failure to get categories, reports the fatal error through the fragment
 * and resets the event to null.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para error fatal al obtener categorías
 */
internal class FatalErrorNotificarCategoriasCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        value?.let {
            if (it) {
                fragment.fatalErrorNotificar()
                // Only true is reset; a false value stays in the flow.
                fragment.viewModel.fatalErrorObtenerCategorias.value = null
            }
        }
    }
}
