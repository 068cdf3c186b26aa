package com.valmemex.autorizaciones.presentation.bandeja

/**
 * Keeps only Success results of the request detail response. Collecting this flow twice collects
 * upstream twice, because nothing is shared or cached between collectors.
 */
class SuccessDetalleFlow(private val upstream: kotlinx.coroutines.flow.Flow<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT>>>):kotlinx.coroutines.flow.Flow<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT>>>{
	public override suspend fun collect(collector:kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT>>>) {
		upstream.collect(SuccessDetalleCollector(collector))
	}

}
