/*
 * Saves a list of notification types. It rejects an empty list, maps the rest to models with
 * NotificacionAppMapper and hands them to the repository. The result is either the repository's
 * error or a Success with no data.
 */
package com.valmemex.jsmovil.domain.usecase.notificaciones

import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase

import kotlinx.coroutines.CoroutineDispatcher

import notificacionesmapper.NotificacionAppMapper
import notificacionesmapper.TipoNotificacion

import notificacionesrepository.NotificacionesRepository

class GuardarNotificacionesUseCase(
    private val notificacionesRepository: NotificacionesRepository,
    dispatcher: CoroutineDispatcher
) :
    BaseCoroutinesUseCase<List<TipoNotificacion>, Unit>(dispatcher) {
    override suspend fun execute(notificaciones: List<TipoNotificacion>): Result<Unit> {
        // An empty list never reaches the mapper or the repository. It ends as a FatalError with
        // its own message.
        if (notificaciones.isEmpty()) {
            return Result.Error.FatalError(Throwable(message = "Lista notificaciones vacia."))
        }

        val notificacionesModels = NotificacionAppMapper.map(notificaciones)

        val response = notificacionesRepository.guardarNotificaciones(notificacionesModels)

        return when (response) {
            is Result.Error -> response
            else -> Result.Success(Unit)
        }
    }
}
