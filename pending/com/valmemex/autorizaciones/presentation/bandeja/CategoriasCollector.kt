/*
 * When categories arrive, asks the view model for health services, continuing the chain that
 * SociosCollector starts by requesting categories.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.common.entity.autorizaciones.CategoriasAutorizacionesModelKT
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para categorías de autorizaciones
 */
internal class CategoriasCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<ArrayList<CategoriasAutorizacionesModelKT>?> {
    override suspend fun emit(value: ArrayList<CategoriasAutorizacionesModelKT>?) {
        // Any non-null list, even an empty one, triggers the request.
        value?.let { fragment.viewModel.obtenerServiciosSalud() }
    }
}
