/*
 * Sends a CalculoInteresesModel to DeudasRepository.consultarIntereses and returns the Float
 * carried in the service response.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda

import com.valmemex.common.entity.CalculoInteresesModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto
import kotlinx.coroutines.CoroutineDispatcher
import repository.DeudasRepository

class ConsultarInteresesUseCase(
    var deudasRepository: DeudasRepository,
    var dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<CalculoInteresesModel, Float>(dispatcher) {
    override suspend fun execute(parms: CalculoInteresesModel): Result<Float> {
        var result: Result<Any?> = deudasRepository.consultarIntereses(parms)
        // An Error result ends the call early; any other result is read as data.
        if (result is Result.Error) return result
        // The Float is unboxed from Modelo with a non-null assertion, so a response without a
        // Modelo raises an exception rather than producing a Result.
        result = Result.Success((result.getData() as RespuestaServicioObjeto<Float>?)?.Modelo!!)
        return result
    }
}
