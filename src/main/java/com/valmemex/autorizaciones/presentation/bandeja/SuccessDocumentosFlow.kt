package com.valmemex.autorizaciones.presentation.bandeja

/**
 * Passes through only Success results of the document list request. Each collect starts a new
 * upstream collection with its own SuccessDocumentosCollector, so upstream runs once per collector.
 */
class SuccessDocumentosFlow(private val upstream: kotlinx.coroutines.flow.Flow<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT>>>>):kotlinx.coroutines.flow.Flow<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT>>>>{
	public override suspend fun collect(collector:kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<com.valmemex.networkservices.models.respuesta.RespuestaModel<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT>>>>) {
		upstream.collect(SuccessDocumentosCollector(collector))
	}

}
