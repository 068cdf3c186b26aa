package com.valmemex.autorizaciones.presentation.bandeja

/**
 * Emits exactly one value per upstream value: the Success data, or null for anything else.
 */
class AnularDataFlow(private val upstream: kotlinx.coroutines.flow.Flow<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>>):kotlinx.coroutines.flow.Flow<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>?>{
	public override suspend fun collect(collector:kotlinx.coroutines.flow.FlowCollector<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>?>) {
		upstream.collect(AnularDataCollector(collector))
	}

}
