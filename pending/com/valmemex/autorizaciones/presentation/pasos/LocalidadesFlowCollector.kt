/*
 * Handles each localities result from a flow for the step-one fragment. A non-empty list is stored
 * and opened in a selection dialog, and an empty list shows nothing. A null response or null data
 * reports a fatal error, and loading is finished in every case.
 */
package com.valmemex.autorizaciones.presentation.pasos

import com.valmemex.common.entity.LocalidadModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.data
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import utils.IUtils

class LocalidadesFlowCollector(private val paso1: Paso1_AltaAutorizacionFragmentKT) :
    FlowCollector<Result<ArrayList<LocalidadModel>>?> {
    override suspend fun emit(response: Result<ArrayList<LocalidadModel>>?) {
        if (response != null) {
            if(response.data != null) {
                if (response.data!!.size > 0) {
                    paso1.setLocalidadesDatos(response.data ?: arrayListOf())
                    paso1.abrirDialogLocalidades(response.data!!)

                }
            }else{
                paso1.fatalErrorNotificar()
            }
            // Runs for any non-null response, including an empty list, and clears the shared
            // localities response state.
            Paso1_AltaAutorizacionFragmentKT.iAltaAutorizacionPaso1.setearEstadoRespuestaLocalidades(MutableStateFlow(null))
        } else {
            paso1.fatalErrorNotificar()
        }
        (paso1.contexto as IUtils).finalizarCarga()
    }
}
