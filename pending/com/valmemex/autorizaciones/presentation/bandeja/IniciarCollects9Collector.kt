package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.FlowCollector

/**
 * Muestra un aviso cuando no hay conexión al solicitar servicios de salud
 */
class IniciarCollects9Collector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Both null and false are ignored; only true shows the notice.
        if (value != null && value) {
            fragment.noInternetNotificar()
            // Cleared after notifying so that a later value is seen as new.
            fragment.viewModel.noInternetObtenerServiciosSalud.value = null
        }
    }
}
