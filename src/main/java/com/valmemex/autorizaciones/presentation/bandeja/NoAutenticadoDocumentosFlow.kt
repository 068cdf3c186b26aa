package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that maps each value of the given [upstream] flow to whether it is a not-authenticated error.
 */
internal
class NoAutenticadoDocumentosFlow(private val upstream: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every upstream value yields exactly one Boolean downstream; no value is filtered out
        // here.
        upstream.collect(NoAutenticadoDocumentosCollector(collector))
    }
}
