/*
 * Sends an EnvioDocumentacionModelKT through AutorizacionesRepository and maps the reply to a
 * Result. Repository errors and replies whose exito is false become Result.Error.FatalError, and
 * anything else is returned unchanged, the same checks AnularAutorizacionUseCase applies.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones

import android.content.res.Resources
import com.valmemex.common.entity.autorizaciones.EnvioDocumentacionModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.AutorizacionesRepository

class EnvioDocumentacionComplementariaUseCase(private val autorizacionesRepository: AutorizacionesRepository,
                                              dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<EnvioDocumentacionModelKT, RespuestaModel<Boolean>>(dispatcher) {

    override suspend fun execute(parameters: EnvioDocumentacionModelKT): Result<RespuestaModel<Boolean>> {
        val result = autorizacionesRepository.enviarDocumentacionComplementaria(parameters)
        if(result is Result.Error){
            // Error detail from the repository is discarded here; this branch returns a FatalError
            // wrapping a fresh Resources.NotFoundException.
            return Result.Error.FatalError(Resources.NotFoundException())
        }

        val data = result.getData()
        // Null exito is treated as success. Example: mensaje null and notificacion.mensaje set
        // makes notificacion.mensaje the Throwable's message.
        if (data != null && data.exito == false) {
            return Result.Error.FatalError(Throwable(result.getData()?.mensaje ?: result.getData()?.notificacion?.mensaje))
        }

        return result
    }

}
