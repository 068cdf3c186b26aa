/*
 * Passes only the Success results of a stream of Result values holding an ArrayList of
 * AutorizacionSolicitudModelKT on to the wrapped collector.
 */
package com.valmemex.autorizaciones.presentation.bandeja

class SuccessAutorizacionesCollector(private val collector:kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT>>>):kotlinx.coroutines.flow.FlowCollector<com.valmemex.jsmovil.domain.Result<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT>>>{
	public override suspend fun emit(value:com.valmemex.jsmovil.domain.Result<java.util.ArrayList<com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT>>) {
		// Any other Result returns without emitting, so the downstream collector sees nothing for
		// errors rather than an empty list.
		if (value is com.valmemex.jsmovil.domain.Result.Success<*>) return collector.emit(value)
	}

}
