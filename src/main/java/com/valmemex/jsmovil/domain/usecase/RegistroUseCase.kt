/*
 * Sends a registration model through the repository and returns its wrapped response, passing
 * repository errors through unchanged.
 */
package com.valmemex.jsmovil.domain.usecase

import com.valmemex.common.entity.registro.RegistroModel
import com.valmemex.common.entity.registro.RespuestaRegistroModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.RegistroRepository

class RegistroUseCase(
    var registroRepository: RegistroRepository,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<RegistroModel, RespuestaModel<RespuestaRegistroModel>>(dispatcher) {

    override suspend fun execute(parameters: RegistroModel): Result<RespuestaModel<RespuestaRegistroModel>> {
        val result = registroRepository.registrar(parameters)
        if (result is Result.Error) {
            return result
        }
        // The !! throws when a non-error result carries null data. The base class's invoke catches
        // that exception and returns FatalError.
        return Result.Success(result.getData()!!)
    }

}
