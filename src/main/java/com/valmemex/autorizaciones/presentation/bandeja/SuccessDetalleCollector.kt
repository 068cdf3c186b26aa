/*
 * Forwards only Success results carrying a RespuestaModel of DetalleSolicitudAutorizacionModelKT
 * to the wrapped collector, so errors and other Result kinds are ignored.
 */
package com.valmemex.autorizaciones.presentation.bandeja

class SuccessDetalleCollector(private val collector:kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT>>>):kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT>>>{
	public override suspend fun emit(value:com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT>>) {
		// The same Success instance is passed on without being unwrapped, so downstream code still
		// matches on Result.Success to reach its data.
		if (value is com.valmemex.jsmovil.domain.Result.Success<*>) return collector.emit(value)
	}

}
