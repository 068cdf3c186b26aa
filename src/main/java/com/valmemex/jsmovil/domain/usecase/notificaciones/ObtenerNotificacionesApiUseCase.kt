/*
 * Loads notifications through the repository's remote call. Any error passes through, and
 * otherwise the RespuestaModel's modelo is unwrapped as the notification list.
 */
package com.valmemex.jsmovil.domain.usecase.notificaciones

import com.valmemex.common.entity.notificaciones.NotificacionAppModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel

import java.util.ArrayList

import kotlinx.coroutines.CoroutineDispatcher

import repository.NotificacionesRepository

class ObtenerNotificacionesApiUseCase(private val notificacionesRepository: NotificacionesRepository,
                                      dispatcher: CoroutineDispatcher
) :
    BaseCoroutinesUseCase<Unit, List<NotificacionAppModel>>(dispatcher) {

    override suspend fun execute(p: Unit): Result<List<NotificacionAppModel>> {
        val response = notificacionesRepository.getNotificaciones()
        if (response is Result.Error) {
            return response
        }
        // If the data or its modelo is null, the safe calls and the elvis operator yield an empty
        // list, so the Success never carries null.
        return Result.Success((response.getData() as RespuestaModel<*>?)?.modelo as ArrayList<NotificacionAppModel>? ?: listOf())
    }
}
