/*
 * Cancels an authorization by its Int identifier through AutorizacionesRepository. Repository
 * errors and server rejections both become Result.Error.FatalError, and any other result is
 * returned unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones

import android.content.res.Resources
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.AutorizacionesRepository

class AnularAutorizacionUseCase(private val autorizacionesRepository: AutorizacionesRepository,
                                dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<Int, RespuestaModel<Boolean>>(dispatcher) {

    override suspend fun execute(parameters: Int): Result<RespuestaModel<Boolean>> {
        val result = autorizacionesRepository.anularAutorizacion(parameters)
        if(result is Result.Error){
            // The repository's own error is dropped; callers get a FatalError around a new
            // Resources.NotFoundException.
            return Result.Error.FatalError(Resources.NotFoundException())
        }

        val data = result.getData()
        // Only an explicit false counts as rejection, so null data or null exito passes as
        // success. The message prefers mensaje and falls back to notificacion.mensaje.
        if (data != null && data.exito == false) {
            return Result.Error.FatalError(Throwable(result.getData()?.mensaje ?: result.getData()?.notificacion?.mensaje))
        }

        return result
    }

}
