/*
 * Deletes an index entry in the medical folder for the person the account manager reports. execute
 * reads that person id, writes it onto the caller's request model and passes the model to the
 * repository, returning the repository's result unchanged. With no id it returns a fatal error and
 * the repository is never called.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.carpetamedica.EliminarCompartirIndiceModelkt
import com.valmemex.common.entity.carpetamedica.EstadoActualAlmacenamientoModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.CarpetaMedicaRepository

class EliminarIndiceUseCase constructor(   private val carpetaMedicaRepository: CarpetaMedicaRepository,
                                           private val accountManager: AccountManager,
                                           coroutinesDispatcher: CoroutineDispatcher
    ): BaseCoroutinesUseCase<EliminarCompartirIndiceModelkt,RespuestaModel<EstadoActualAlmacenamientoModelkt>
        >(coroutinesDispatcher) {
    override suspend fun execute(parameters: EliminarCompartirIndiceModelkt): Result<RespuestaModel<EstadoActualAlmacenamientoModelkt>> {
        val idPersona = accountManager.idPersona()

        return if (idPersona == null){
            Result.Error.FatalError(Resources.NotFoundException())
        }else{
            // The id replaces whatever IdPersona the caller put in the model, and the caller's own
            // object is changed in place, so the caller sees the new value after the call.
            parameters.IdPersona = idPersona
            carpetaMedicaRepository.eliminarIndice(parameters)
        }
    }
}
