package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that maps each value of the given [upstream] flow to whether it is a not-authenticated error.
 */
internal
class NoAutenticadoDetalleFlow(private val upstream: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps the collector afresh; every upstream value produces exactly one
        // Boolean.
        upstream.collect(NoAutenticadoDetalleCollector(collector))
    }
}
