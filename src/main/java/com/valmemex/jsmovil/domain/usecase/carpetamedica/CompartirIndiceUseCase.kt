/*
 * Writes the person id from AccountManager into the caller's EliminarCompartirIndiceModelkt and
 * passes that model to the repository's share-index call. The response, carrying the current
 * storage state, is returned unchanged. If no id is available, it returns a fatal error and makes
 * no request.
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

class CompartirIndiceUseCase(private val carpetaMedicaRepository: CarpetaMedicaRepository,
                              private val accountManager: AccountManager,
                              dispatcher: CoroutineDispatcher
                              ):BaseCoroutinesUseCase<EliminarCompartirIndiceModelkt, RespuestaModel<EstadoActualAlmacenamientoModelkt>>(dispatcher){


    /**
     * The model is changed in place, so a caller that reuses it will find IdPersona already set.
     */
    override suspend fun execute(modelo: EliminarCompartirIndiceModelkt): Result<RespuestaModel<EstadoActualAlmacenamientoModelkt>> {


        val idPersona:Int? = accountManager.idPersona()

        // On this path the model is left as it was.
        if(idPersona == null){
            return Result.Error.FatalError(Resources.NotFoundException())
        }
        // This replaces any IdPersona the caller had set.
        modelo.IdPersona = idPersona

        return carpetaMedicaRepository.compartirIndice(modelo)

    }

}
