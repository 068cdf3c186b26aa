/*
 * Sends supplementary refund documentation through the refunds repository and reduces the response
 * to its success flag. The documentation model must be stored with the setter before execute,
 * because execute reads the lateinit field. Execute also requires a current person id.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros

import android.content.res.Resources
import com.valmemex.common.entity.reintegros.ReintegrosReclamoEnvioDocumentacionModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import account.AccountManager
import kotlinx.coroutines.CoroutineDispatcher
import repository.ReintegrosRepository

class EnviarDocComplementariaReintegrosUseCase
constructor(
    private val reintegrosRepository: ReintegrosRepository,
    private val accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, Boolean>(dispatcher) {

    lateinit var reintegrosEnvioDocumentacionModel: ReintegrosReclamoEnvioDocumentacionModel

    fun obtenerIdPersonaUsuarioActual() = accountManager.idPersona()!!

    fun setearReintegrosEnvioDocumentacionModel(reintegrosEnvioDocumentacionModel: ReintegrosReclamoEnvioDocumentacionModel) {
        this.reintegrosEnvioDocumentacionModel = reintegrosEnvioDocumentacionModel
    }

    override suspend fun execute(params: Unit): Result<Boolean> {
        val currentUserId = accountManager.idPersona()
        // Without a person id, execute returns a FatalError wrapping Resources.NotFoundException
        // and sends nothing.
        if (currentUserId == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        }

        val result = reintegrosRepository.enviarDocumentacion(this.reintegrosEnvioDocumentacionModel)
        // Errors pass through unchanged. Otherwise the response's exito value becomes the Success
        // payload, and the !! makes a missing response or exito throw instead of returning a
        // Result.
        return if (result is Result.Error) result
        else {
            val respuestaModel = result.getData()
            Result.Success(respuestaModel?.exito!!)
        }
    }
}
