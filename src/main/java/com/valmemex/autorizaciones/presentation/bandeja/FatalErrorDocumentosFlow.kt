package com.valmemex.autorizaciones.presentation.bandeja

/**
 * Turns every result into a Boolean, with exactly one emission per upstream value.
 */
class FatalErrorDocumentosFlow(private val upstream: kotlinx.coroutines.flow.Flow<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<kotlin.Boolean>>>):kotlinx.coroutines.flow.Flow<kotlin.Boolean>{
	public override suspend fun collect(collector:kotlinx.coroutines.flow.FlowCollector<kotlin.Boolean>) {
		upstream.collect(FatalErrorDocumentosCollector(collector))
	}

}
