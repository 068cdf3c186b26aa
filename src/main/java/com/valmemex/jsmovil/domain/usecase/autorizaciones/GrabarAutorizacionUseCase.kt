/*
 * Saves an authorization request through AutorizacionesRepository. A Success whose body reports
 * exito false becomes a FatalError, while repository errors and other successes are returned as
 * they arrive.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones

import com.valmemex.common.entity.autorizaciones.SolicitudAutorizacionModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.AutorizacionesRepository

class GrabarAutorizacionUseCase(private val autorizacionesRepository: AutorizacionesRepository,
                                dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<SolicitudAutorizacionModelKT, RespuestaModel<Boolean>>(dispatcher) {

    override suspend fun execute(parameters: SolicitudAutorizacionModelKT): Result<RespuestaModel<Boolean>> {
        val result = autorizacionesRepository.grabarAutorizacion(parameters)
        // Only Success is inspected, so a Result.Error reaches the caller unchanged, unlike the
        // cancel and documentation use cases, which rewrap errors.
        if(result is Result.Success){
            if(result.data.exito == false){
                // The message comes only from notificacion.mensaje and is null when no
                // notification is present.
                return Result.Error.FatalError(Throwable(result.data.notificacion?.mensaje))
            }
        }

        return result
    }

}
