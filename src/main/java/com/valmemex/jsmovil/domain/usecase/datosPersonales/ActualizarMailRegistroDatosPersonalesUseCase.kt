/*
 * Forwards a MailRegistroModel unchanged to the repository and returns its response envelope. No
 * account data is read here.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import com.valmemex.common.entity.datospersonales.emails.MailRegistroModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ActualizarMailRegistroDatosPersonalesUseCase constructor(
    var datosPersonalesRepository: DatosPersonalesRepository,
    dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<MailRegistroModel, RespuestaModel<Any?>>(dispatcher) {

    override suspend fun execute(parameters: MailRegistroModel): Result<RespuestaModel<Any?>> {
        val result = datosPersonalesRepository.actualizarMailRegistro(parameters)
        // A Result.Error passes through as it is. Otherwise the envelope is wrapped without
        // checking its content, and a null payload throws NullPointerException at !!.
        return if (result !is Result.Error) Result.Success(result.getData()!!) else result
    }
}
