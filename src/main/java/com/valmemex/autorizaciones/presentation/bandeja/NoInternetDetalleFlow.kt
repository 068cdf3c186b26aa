package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that maps each value of the given [upstream] flow to whether it is a no-internet error.
 */
internal
class NoInternetDetalleFlow(private val upstream: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream is collected anew on each collect call; downstream receives one Boolean per
        // value.
        upstream.collect(NoInternetDetalleCollector(collector))
    }
}
