/*
 * Retrieves the country list from PaisRepository with no input and returns it as an ArrayList of
 * PaisModel taken from the Modelo field of the RespuestaServicioObjeto envelope.
 */
package com.valmemex.jsmovil.domain.usecase.domicilio

import com.valmemex.common.entity.paises.PaisModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.PaisRepository

class GetPaisUseCase(
    var paisRepository: PaisRepository,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<Unit, ArrayList<PaisModel>>(dispatcher) {

    override suspend fun execute(params: Unit): Result<ArrayList<PaisModel>> {
        val resultSvc = paisRepository.getPais()

        // Failures from the repository are handed back untouched and skip the unwrapping.
        if(resultSvc is Result.Error)
            return resultSvc

        // There is no empty-list fallback: a null envelope or Modelo makes !! throw rather than
        // return a Result.
        val respuestaModel = resultSvc.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?
        return Result.Success((respuestaModel?.Modelo as ArrayList<PaisModel>?)!!)
    }

}
