/*
 * Filters Result values holding a RespuestaModel that wraps an ArrayList of
 * AutorizacionesDocumentosModelKT, passing the Success ones to the wrapped collector and
 * discarding all others.
 */
package com.valmemex.autorizaciones.presentation.bandeja

class SuccessDocumentosCollector(private val collector:kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT>>>>):kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT>>>>{
	public override suspend fun emit(value:com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT>>>) {
		// The check uses the star-projected Success type, so it tests only the Result kind, and a
		// Success is forwarded whatever its RespuestaModel holds, even an empty list.
		if (value is com.valmemex.jsmovil.domain.Result.Success<*>) return collector.emit(value)
	}

}
