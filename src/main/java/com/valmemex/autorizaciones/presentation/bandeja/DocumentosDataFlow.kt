package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that emits the non-null data of each successful result of the given [upstream] flow.
 */
internal
class DocumentosDataFlow(private val upstream: Flow<Any?>) : Flow<RespuestaModel<ArrayList<AutorizacionesDocumentosModelKT>>> {
    override suspend fun collect(collector: FlowCollector<RespuestaModel<ArrayList<AutorizacionesDocumentosModelKT>>>) {
        // Upstream is typed Any?, so each element's type is only checked when the collector casts
        // it.
        upstream.collect(DocumentosDataCollector(collector))
    }
}
