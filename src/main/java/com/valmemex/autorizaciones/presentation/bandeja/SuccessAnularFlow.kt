/*
 * Wraps an upstream flow so that its collectors receive only the Success results.
 */
package com.valmemex.autorizaciones.presentation.bandeja

class SuccessAnularFlow(private val upstream: kotlinx.coroutines.flow.Flow<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>>):kotlinx.coroutines.flow.Flow<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>>{
	public override suspend fun collect(collector:kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>>) {
		// Each collect call starts a new collection of upstream, and SuccessAnularCollector drops
		// the non-Success values; exceptions thrown upstream still propagate to the caller.
		upstream.collect(SuccessAnularCollector(collector))
	}

}
