package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.FlowCollector

/**
 * Colector del observable "sin conexión" al anular una autorización.
 * Cuando el valor no es null, muestra el aviso vía `noInternet()`
 * y reinicia la bandera a null.
 */
class IniciarCollects4Collector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Both true and false show the notice; only null is ignored.
        if (value != null) {
            fragment.noInternet()
            // Reset to null so that a later value is seen as new.
            fragment.viewModel.noInternetAnularAutorizacion.value = null
        }
    }
}
