/*
 * Navigates to the authorization detail screen when a detail response arrives.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para detalle de solicitud de autorización
 */
internal class DetalleCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<RespuestaModel<DetalleSolicitudAutorizacionModelKT>?> {
    override suspend fun emit(value: RespuestaModel<DetalleSolicitudAutorizacionModelKT>?) {
        // Only null is skipped; a non-null response navigates whatever its exito or modelo holds.
        value?.let { fragment.navegarDetalle() }
    }
}
