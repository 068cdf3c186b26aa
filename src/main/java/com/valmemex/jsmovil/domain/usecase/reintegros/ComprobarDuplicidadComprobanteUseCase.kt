/*
 * Asks the refunds repository whether a receipt is a duplicate, and only does so when there is a
 * current user. The receipt model is held as state because execute takes Unit.
 * setearComprobanteReintegroDuplicadoModel must therefore run before execute, which reads the
 * lateinit field.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros

import android.content.res.Resources
import com.valmemex.common.entity.reintegros.ComprobanteReintegroDuplicadoModel
import com.valmemex.common.entity.reintegros.RespuestaComprobanteReintegroDuplicadoModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import account.AccountManager
import kotlinx.coroutines.CoroutineDispatcher
import repository.ReintegrosRepository

class ComprobarDuplicidadComprobanteUseCase
constructor(
    private val reintegrosRepository: ReintegrosRepository,
    private val accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, RespuestaModel<RespuestaComprobanteReintegroDuplicadoModel>>(dispatcher) {

    lateinit var comprobanteReintegroDuplicadoModel: ComprobanteReintegroDuplicadoModel

    // The !! assertion throws a NullPointerException when AccountManager has no person id.
    fun obtenerIdPersonaUsuarioActual() = accountManager.idPersona()!!

    fun setearComprobanteReintegroDuplicadoModel(comprobanteReintegroDuplicadoModel: ComprobanteReintegroDuplicadoModel) {
        this.comprobanteReintegroDuplicadoModel = comprobanteReintegroDuplicadoModel
    }

    override suspend fun execute(params: Unit): Result<RespuestaModel<RespuestaComprobanteReintegroDuplicadoModel>> {
        // The id is only checked for presence. A null id returns a FatalError wrapping
        // Resources.NotFoundException and skips the repository call.
        val currentUserId = accountManager.idPersona()
        if (currentUserId == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        }

        return reintegrosRepository.comprobarDuplicidad(this.comprobanteReintegroDuplicadoModel)
    }
}
