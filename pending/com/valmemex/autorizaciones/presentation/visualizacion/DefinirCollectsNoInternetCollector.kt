/*
 * Handles the no-internet flag of the complementary documentation send by notifying the fragment
 * when the flag is true.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import kotlinx.coroutines.flow.FlowCollector

class DefinirCollectsNoInternetCollector(
    private val fragment: VisualizacionAutorizacionFragmentKT
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value == true) {
            fragment.noInternetNotificar()
        }
        // Reset after every emission, so only true triggers the notice and false or null just
        // clear the flag.
        fragment.viewModel.noInternetEnvioDocumentacionComplementaria.value=null
    }
}
