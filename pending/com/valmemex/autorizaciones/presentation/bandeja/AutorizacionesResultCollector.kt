/*
 * Stores the list taken out of a Result in the view model's autorizaciones property.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para resultados de autorizaciones
 */
internal class AutorizacionesResultCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<Result<ArrayList<AutorizacionSolicitudModelKT>>> {
    override suspend fun emit(value: Result<ArrayList<AutorizacionSolicitudModelKT>>) {
        // The non-null assertion throws NullPointerException whenever getData yields null, so such
        // a Result ends emit with an exception.
        fragment.viewModel.autorizaciones = getData(value)!!
    }
}
