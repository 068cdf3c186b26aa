package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that maps each value of the given [upstream] flow to whether it is a no-internet error.
 */
internal
class NoInternetDocumentosFlow(private val upstream: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps the downstream collector afresh, so separate collections share
        // no state.
        upstream.collect(NoInternetDocumentosCollector(collector))
    }
}
