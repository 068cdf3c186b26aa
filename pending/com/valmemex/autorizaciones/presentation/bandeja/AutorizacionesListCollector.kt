/*
 * Switches the inbox between showing the authorization list and its empty state when the list
 * arrives.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para lista de autorizaciones
 */
internal class AutorizacionesListCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<ArrayList<AutorizacionSolicitudModelKT>?> {
    override suspend fun emit(value: ArrayList<AutorizacionSolicitudModelKT>?) {
        value?.let {
            // A non-empty list also clears the view model's loading flag; an empty list leaves
            // that flag as it is, and null does nothing.
            if (it.isNotEmpty()) {
                fragment.viewModel.loading = false
                fragment.mostrarAutorizaciones(true)
            } else {
                fragment.mostrarAutorizaciones(false)
            }
        }
    }
}
