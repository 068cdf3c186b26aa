/*
 * Handles each provinces result from a flow for the step-one fragment. A non-empty list is stored
 * and opened in a selection dialog, and an empty list does nothing. Null data reports a fatal
 * error, and loading is always finished afterwards.
 */
package com.valmemex.autorizaciones.presentation.pasos

import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.data
import kotlinx.coroutines.flow.FlowCollector
import utils.IUtils

class ProvinciasFlowCollector(private val paso1: Paso1_AltaAutorizacionFragmentKT) :
    FlowCollector<Result<ArrayList<LocalidadProvinciaModel>>> {
    override suspend fun emit(response: Result<ArrayList<LocalidadProvinciaModel>>) {
        if (response.data != null) {
            if (response.data!!.size > 0) {
                paso1.setProvinciasDatos(response.data ?: arrayListOf())
                paso1.abrirDialogProvincias(response.data!!)
            }

        } else {
            paso1.fatalErrorNotificar()
        }
        (paso1.contexto as IUtils).finalizarCarga()
    }
}
