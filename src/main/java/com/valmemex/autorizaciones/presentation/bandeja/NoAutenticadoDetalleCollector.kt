package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.jsmovil.domain.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that emits whether each received value is a [Result.Error.NoAuthenticated].
 */
internal
class NoAutenticadoDetalleCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // One emission per value: true only for NoAuthenticated, false for null and anything else.
        collector.emit(value is Result.Error.NoAuthenticated)
    }
}
