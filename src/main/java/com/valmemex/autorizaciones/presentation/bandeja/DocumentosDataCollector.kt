package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that casts each received value to [Result.Success] and emits its data when it is not null.
 */
internal
class DocumentosDataCollector(
    private val collector: FlowCollector<RespuestaModel<ArrayList<AutorizacionesDocumentosModelKT>>>
) : FlowCollector<Any?> {
    /**
     * Every value must be a Result.Success or the cast throws; erased generics leave the payload
     * type unchecked. Null data emits nothing.
     */
    override suspend fun emit(value: Any?) {
        (value as Result.Success<RespuestaModel<ArrayList<AutorizacionesDocumentosModelKT>>>).data?.let {
            collector.emit(
                it
            )
        }
    }
}
