/*
 * Reads the notifications stored locally for the signed-in person. The person id comes from the
 * account manager, and the repository looks up that id. The response's modelo becomes the returned
 * list.
 */
package com.valmemex.jsmovil.domain.usecase.notificaciones

import account.AccountManager

import android.content.res.Resources

import com.valmemex.common.entity.notificaciones.NotificacionAppModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase

import kotlinx.coroutines.CoroutineDispatcher

import repository.NotificacionesRepository

class ObtenerNotificacionesLocalUseCase(private val notificacionesRepository: NotificacionesRepository,
                                        var accountManager: AccountManager,
                                        dispatcher: CoroutineDispatcher
) :
    BaseCoroutinesUseCase<Unit, List<NotificacionAppModel>>(dispatcher) {

    override suspend fun execute(p: Unit): Result<List<NotificacionAppModel>> {
        // Without a person id the lookup is skipped, and a FatalError wrapping
        // Resources.NotFoundException is returned.
        val userId = accountManager.idPersona()
            ?: return Result.Error.FatalError(Resources.NotFoundException())

        return when (val resp = notificacionesRepository.getNotificacionesLocal(userId)) {
            is Result.Error -> resp
            else -> Result.Success(
                resp.getData()?.modelo as List<NotificacionAppModel>? ?: emptyList()
            )
        }
    }
}
