/*
 * Writes the person id from AccountManager into the caller's EliminarDocumentoModelkt and sends
 * that model to the repository to delete a document. The repository's response, carrying the
 * current storage state, is returned unchanged. If no person id is available, it returns a fatal
 * error and makes no delete request.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.carpetamedica.EliminarDocumentoModelkt
import com.valmemex.common.entity.carpetamedica.EstadoActualAlmacenamientoModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.CarpetaMedicaRepository

class EliminarDocumentoUseCase(private val carpetaMedicaRepository: CarpetaMedicaRepository,
                              private val accountManager: AccountManager,
                              dispatcher: CoroutineDispatcher)
    :BaseCoroutinesUseCase<EliminarDocumentoModelkt, RespuestaModel<EstadoActualAlmacenamientoModelkt>>(dispatcher){


    /**
     * The model is changed in place, so the caller sees the IdPersona that was written once this
     * returns.
     */
    override suspend fun execute(modelo: EliminarDocumentoModelkt): Result<RespuestaModel<EstadoActualAlmacenamientoModelkt>> {

        val idPersona: Int? = accountManager.idPersona()

        // On this path the model keeps whatever IdPersona it had.
        if(idPersona == null){
            return Result.Error.FatalError(Resources.NotFoundException())
        }
        // This replaces any IdPersona already on the model.
        modelo.IdPersona = idPersona

        return carpetaMedicaRepository.eliminarDocumento(modelo)

    }
}
