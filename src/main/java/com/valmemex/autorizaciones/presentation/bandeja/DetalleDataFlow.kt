/*
 * Exposes a flow of Result-wrapped detail responses as a flow of the bare responses.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DetalleDataFlow(
    private val flow: Flow<Result<RespuestaModel<DetalleSolicitudAutorizacionModelKT>>>
) : Flow<RespuestaModel<DetalleSolicitudAutorizacionModelKT>> {
    override suspend fun collect(collector: FlowCollector<RespuestaModel<DetalleSolicitudAutorizacionModelKT>>) {
        // Collecting this flow collects the wrapped one through DetalleDataCollector, so a
        // non-Success result ends collection with an exception.
        flow.collect(DetalleDataCollector(collector))
    }
}
