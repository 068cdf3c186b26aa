/*
 * Saves a GuardarBoletaModel through DeudasRepository and reduces the response to one Boolean,
 * passing repository errors back unchanged; the dispatcher is handed to BaseCoroutinesUseCase.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda

import com.valmemex.common.entity.GuardarBoletaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.DeudasRepository

class GuardarBoletaUseCase(var deudasRepository: DeudasRepository,
                           var dispatcher: CoroutineDispatcher)
    : BaseCoroutinesUseCase<GuardarBoletaModel, Boolean>(dispatcher){
    override suspend fun execute(parameters: GuardarBoletaModel): Result<Boolean> {
        val result = deudasRepository.guardarBoleta(parameters)
        if (result is Result.Error){
            return result
        }
        // A null response or null Modelo makes !! throw NullPointerException, and a non-Boolean
        // Modelo throws ClassCastException, rather than yielding a Result.Error.
        return Result.Success((result.getData()?.Modelo as Boolean?)!!)
    }

}
