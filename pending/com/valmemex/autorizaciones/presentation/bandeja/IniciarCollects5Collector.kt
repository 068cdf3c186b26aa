package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.FlowCollector

/**
 * Muestra el aviso de falta de conexión cuando el valor es verdadero.
 */
class IniciarCollects5Collector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // false is ignored, and unlike the nullable collectors no flag is reset here.
        if (value) fragment.noInternet()
    }
}
