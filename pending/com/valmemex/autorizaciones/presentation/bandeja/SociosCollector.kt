/*
 * Starts the loading chain. When partners arrive it requests categories, and CategoriasCollector
 * turns their arrival into a health services request.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.common.entity.autorizaciones.SocioModelKT
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para socios
 */
internal class SociosCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<ArrayList<SocioModelKT>?> {
    override suspend fun emit(value: ArrayList<SocioModelKT>?) {
        // Any non-null list, empty or not, triggers it.
        value?.let { fragment.viewModel.obtenerCategorias() }
    }
}
