/*
 * Filters Result values wrapping a RespuestaModel of Boolean and forwards only the Success items,
 * unchanged, to the wrapped collector.
 */
package com.valmemex.autorizaciones.presentation.bandeja

class SuccessAnularCollector(private val collector:kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>>):kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>>{
	public override suspend fun emit(value:com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>) {
		// Anything else returns without emitting, and SuccessAnularFlow puts this collector in
		// front of its caller's collector.
		if (value is com.valmemex.jsmovil.domain.Result.Success<*>) return collector.emit(value)
	}

}
