/*
 * Requests a provisional password through the account repository and returns the response
 * envelope. It uses the same error pass-through and non-null unwrap as the password-change use
 * case.
 */
package com.valmemex.jsmovil.domain.usecase.cuenta

import repository.CuentaRepository
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import contrasenia.ContraseniaProvisoriaModel

class ContraseniaProvisoriaUseCase(var registroRepository: CuentaRepository, dispatcher: CoroutineDispatcher) : BaseCoroutinesUseCase<ContraseniaProvisoriaModel, RespuestaModel<Any?>>(dispatcher) {

    override suspend fun execute(parameters: ContraseniaProvisoriaModel): Result<RespuestaModel<Any?>> {
        val respuesta = registroRepository.generarContraseniaProvisoria(parameters)
        if (respuesta is Result.Error) {
            return respuesta
        }
        // The !! makes null data on a success throw NullPointerException rather than reach the
        // caller as Success(null).
        val modelo: RespuestaModel<Any?> = respuesta.getData()!!
        return Result.Success(modelo)
    }

}
