/*
 * Mirrors FatalErrorFlagCollector for a second flag: true calls the fragment's fatal error
 * handler, false is ignored, and no state is reset.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para bandera de otro error fatal
 */
internal class FatalErrorOtherFlagCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.fatalError()
        }
    }
}
