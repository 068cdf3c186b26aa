/*
 * Turns each upstream Result into its payload for a downstream collector of nullable
 * RespuestaModel values, so every input produces exactly one emission.
 */
package com.valmemex.autorizaciones.presentation.bandeja

class AnularDataCollector(private val collector:kotlinx.coroutines.flow.FlowCollector<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>?>):kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>>{
	public override suspend fun emit(value:com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>) {
		// A Success yields its data cast to the nullable model, while any other Result, such as an
		// error, becomes null instead of being dropped.
		return collector.emit((value as? com.valmemex.jsmovil.domain.Result.Success<*>)?.data as com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>?)
	}

}
