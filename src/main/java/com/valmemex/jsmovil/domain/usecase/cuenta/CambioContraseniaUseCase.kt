/*
 * Asks the account repository to change the password and returns its response envelope, passing a
 * repository error through unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.cuenta

import repository.CuentaRepository
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import com.valmemex.common.entity.CambioContraseniaModel

class CambioContraseniaUseCase(var gestionCuentasRepository: CuentaRepository,
                               dispatcher: CoroutineDispatcher)
    : BaseCoroutinesUseCase<CambioContraseniaModel, RespuestaModel<Any?>>(dispatcher) {

    override suspend fun execute(parameters: CambioContraseniaModel): Result<RespuestaModel<Any?>> {
        val respuesta = gestionCuentasRepository.cambiarContrasenia(parameters)
        if (respuesta is Result.Error) {
            return respuesta
        }
        // Past the error check the data is required. A success with null data throws
        // NullPointerException here instead of giving Success(null).
        val modelo: RespuestaModel<Any?> = respuesta.getData()!!
        return Result.Success(modelo)
    }

}
