/*
 * Sends a refund inquiry through the refunds repository after the inquiry model has been stored
 * with setearModeloEnvioConsultaReintegro, which must come before execute. If there is no current
 * person id, the call ends with a FatalError wrapping Resources.NotFoundException before any
 * request is made.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros

import android.content.res.Resources
import com.valmemex.common.entity.reintegros.ReintegrosEnvioConsultaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import account.AccountManager
import kotlinx.coroutines.CoroutineDispatcher
import repository.ReintegrosRepository

class EnvioConsultaReintegroUseCase
constructor(
    private val reintegrosRepository: ReintegrosRepository,
    private val accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, Boolean?>(dispatcher) {

    lateinit var reintegrosEnvioConsultaModel: ReintegrosEnvioConsultaModel

    // Throws a NullPointerException if AccountManager has no person id.
    fun obtenerIdPersonaUsuarioActual() = accountManager.idPersona()!!

    fun setearModeloEnvioConsultaReintegro(reintegrosEnvioConsultaModel: ReintegrosEnvioConsultaModel) {
        this.reintegrosEnvioConsultaModel = reintegrosEnvioConsultaModel
    }

    override suspend fun execute(params: Unit): Result<Boolean?> {
        val currentUserId = accountManager.idPersona()
        if (currentUserId == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        }

        val result = reintegrosRepository.enviarConsulta(this.reintegrosEnvioConsultaModel)
        // Repository errors are returned as is. Otherwise the response's modelo becomes the
        // payload, and the result is Success(null) when the data or modelo is null.
        return if (result is Result.Error) result
        else {
            val respuestaModel = result.getData()
            Result.Success(respuestaModel?.modelo)
        }
    }
}
