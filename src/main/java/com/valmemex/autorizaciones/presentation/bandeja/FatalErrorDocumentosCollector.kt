/*
 * Turns each upstream Result into a Boolean telling whether it was a fatal error.
 */
package com.valmemex.autorizaciones.presentation.bandeja

class FatalErrorDocumentosCollector(private val collector:kotlinx.coroutines.flow.FlowCollector<kotlin.Boolean>):kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>>{
	public override suspend fun emit(value:com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>) {
		// Emits true only for Result.Error.FatalError, while Success and other error kinds emit
		// false, so there is one output per input.
		return collector.emit(value is com.valmemex.jsmovil.domain.Result.Error.FatalError)
	}

}
