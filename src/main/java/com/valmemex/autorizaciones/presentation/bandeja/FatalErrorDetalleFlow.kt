package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that maps each value of the given [upstream] flow to whether it is a fatal error.
 */
internal
class FatalErrorDetalleFlow(private val upstream: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call collects upstream once, mapping every value to a Boolean without
        // filtering.
        upstream.collect(FatalErrorDetalleCollector(collector))
    }
}
