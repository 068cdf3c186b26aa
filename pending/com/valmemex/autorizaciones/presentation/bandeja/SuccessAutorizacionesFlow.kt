package com.valmemex.autorizaciones.presentation.bandeja

/**
 * Each collect starts a new upstream collection, so upstream work runs once per collector. Only
 * Success results reach the collector.
 */
class SuccessAutorizacionesFlow(private val upstream: kotlinx.coroutines.flow.Flow<com.valmemex.jsmovil.domain.Result<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT>>>):kotlinx.coroutines.flow.Flow<com.valmemex.jsmovil.domain.Result<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT>>>{
	public override suspend fun collect(collector:kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT>>>) {
		upstream.collect(SuccessAutorizacionesCollector(collector))
	}

}
