package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.jsmovil.domain.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that emits whether each received value is a [Result.Error.NoInternet].
 */
internal
class NoInternetDocumentosCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Emits once per value; null and any other type become false and are never dropped.
        collector.emit(value is Result.Error.NoInternet)
    }
}
