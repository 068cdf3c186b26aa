package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.jsmovil.domain.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that emits whether each received value is a [Result.Error.NoInternet].
 */
internal
class NoInternetDetalleCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Emits exactly once per value; null and non-Result values map to false, never skipped.
        collector.emit(value is Result.Error.NoInternet)
    }
}
