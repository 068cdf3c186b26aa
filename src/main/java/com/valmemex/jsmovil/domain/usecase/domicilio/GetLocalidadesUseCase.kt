/*
 * Looks up the localidades for a numeric id through LocalidadesRepository and unwraps them from a
 * RespuestaServicioObjeto envelope, whose field is the capitalised Modelo rather than modelo.
 */
package com.valmemex.jsmovil.domain.usecase.domicilio

import com.valmemex.common.entity.LocalidadModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.LocalidadesRepository

class GetLocalidadesUseCase(
    var localidadesRepository: LocalidadesRepository,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<Int, ArrayList<LocalidadModel>>(dispatcher) {

    override suspend fun execute(id: Int): Result<ArrayList<LocalidadModel>> {
        // The id is forwarded unchanged; no range check is made here.
        val resultSvc = localidadesRepository.getLocalidades(id)

        if(resultSvc is Result.Error)
            return resultSvc

        // The !! means a null envelope or null Modelo throws a NullPointerException instead of
        // producing a Success or an Error.
        val respuestaModel = resultSvc.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?
        return Result.Success((respuestaModel?.Modelo as ArrayList<LocalidadModel>?)!!)
    }
}
