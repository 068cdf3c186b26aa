/*
 * Loads the detail of one authorization request by its integer id, once the account manager
 * confirms a person id exists for the current user. The check runs first, and the repository's
 * Result is returned unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.AutorizacionesRepository

class ObtenerDetalleAutorizacionUseCase(
        private val autorizacionesRepository: AutorizacionesRepository,
        private val accountManager: AccountManager,
        dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<Int, RespuestaModel<DetalleSolicitudAutorizacionModelKT?>>(dispatcher) {

    override suspend fun execute(parameters: Int): Result<RespuestaModel<DetalleSolicitudAutorizacionModelKT?>> {

        // With no person id, the method returns a FatalError wrapping a
        // Resources.NotFoundException, and the repository is never called.
        if (accountManager.idPersona() == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        }

        return autorizacionesRepository.obtenerDetalleAutorizacion(parameters)
    }

    /**
     * Only valid once idPersona is set; otherwise the !! throws.
     */
    fun obtenerIdPersonaUsuarioActual() = accountManager.idPersona()!!
}
