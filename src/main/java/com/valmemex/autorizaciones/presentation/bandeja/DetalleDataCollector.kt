/*
 * Adapts a collector of plain RespuestaModel values so it can receive Result-wrapped ones,
 * unwrapping each one before passing it on.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector

class DetalleDataCollector(
    private val collector: FlowCollector<RespuestaModel<DetalleSolicitudAutorizacionModelKT>>
) : FlowCollector<Result<RespuestaModel<DetalleSolicitudAutorizacionModelKT>?>> {
    override suspend fun emit(value: Result<RespuestaModel<DetalleSolicitudAutorizacionModelKT>?>) {
        (value as Result.Success).data?.let {
            collector.emit(it)
        }
    }
}
