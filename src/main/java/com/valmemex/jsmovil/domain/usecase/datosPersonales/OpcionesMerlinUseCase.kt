/*
 * Requests OpcionMerlinModel entries from DatosPersonalesRepository with four values taken from
 * OpcionesMerlinParams, then unwraps the RespuestaModel envelope. Unlike the list use cases beside
 * it, the result type is nullable and no empty-list default is applied.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import com.valmemex.common.entity.datospersonales.domicilios.OpcionMerlinModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository
import params.OpcionesMerlinParams

class OpcionesMerlinUseCase (
    var datosPersonalesRepository: DatosPersonalesRepository,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<OpcionesMerlinParams, ArrayList<OpcionMerlinModel>?>(dispatcher) {
    
    override suspend fun execute(parameters: OpcionesMerlinParams): Result<ArrayList<OpcionMerlinModel>?> {
        // The four accessor results are passed by position, so their order must match the
        // parameter order of getOpcionesMerlin.
        val resultDataMerlin = datosPersonalesRepository.getOpcionesMerlin(
            parameters.first(),
            parameters.second(),
            parameters.third(),
            parameters.fourth(),
        )

        if(resultDataMerlin is Result.Error)
            return resultDataMerlin
        
        // A null envelope or null modelo yields Success(null), which callers must handle.
        val respuestaModel = resultDataMerlin.getData() as RespuestaModel<*>?
        return Result.Success(respuestaModel?.modelo as ArrayList<OpcionMerlinModel>?)
    }
}
