/*
 * Handles the fatal-error flag of the complementary documentation send by notifying the fragment
 * when the flag is true.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import kotlinx.coroutines.flow.FlowCollector

class DefinirCollectsFatalErrorCollector(
    private val fragment: VisualizacionAutorizacionFragmentKT
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value == true) {
            fragment.fatalErrorNotificar()
        }
        // Cleared after every emission, even a null or false one.
        fragment.viewModel.fatalErrorEnvioDocumentacionComplementaria.value=null
    }
}
