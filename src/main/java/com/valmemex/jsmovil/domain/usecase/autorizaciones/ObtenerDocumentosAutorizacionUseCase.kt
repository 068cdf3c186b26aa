/*
 * Fetches the documents attached to an authorization for the current user. The Unit parameter
 * carries nothing, so the ids come from the mutable fields idAutorizacion and idServicio, which
 * callers must set before execute. A missing person id returns a FatalError before any repository
 * call.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.AutorizacionesRepository
import java.util.ArrayList

class ObtenerDocumentosAutorizacionUseCase(
        private val autorizacionesRepository: AutorizacionesRepository,
        private val accountManager: AccountManager,
        dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<Unit, RespuestaModel<ArrayList<AutorizacionesDocumentosModelKT>>>(dispatcher) {

    /**
     * Both ids start at 0 and are read on every execute, so values set for an earlier call carry
     * over unless overwritten.
     */
    var idAutorizacion = 0
    var idServicio = 0

    override suspend fun execute(parameters: Unit): Result<RespuestaModel<ArrayList<AutorizacionesDocumentosModelKT>>> {

        if (accountManager.idPersona() == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        }

        val result = autorizacionesRepository.obtenerDocumentosAutorizacion(idAutorizacion, idServicio)
        return if (result is Result.Error) {
            result
        } else {
            result
        }
    }

    /**
     * The !! throws when no person id is set.
     */
    fun obtenerIdPersonaUsuarioActual() = accountManager.idPersona()!!
}
