/*
 * Cancels one request by id through the repository and reports whether the service confirmed it,
 * by reading the Boolean held in the Modelo of the response object.
 */
package com.valmemex.jsmovil.domain.usecase.gestionsolicitudes

import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.SolicitudesRepository

class AnularSolicitudUseCase(var solicitudesRepository: SolicitudesRepository,
                             var dispatcher: CoroutineDispatcher): BaseCoroutinesUseCase<Int, Boolean>(dispatcher) {

    override suspend fun execute(solicitudId: Int): Result<Boolean> {
        val respuesta = solicitudesRepository.anularSolicitud(solicitudId)
        // Only NoInternet and FatalError are returned early. Any other response goes on to the
        // Modelo check below.
        when (respuesta) {
            is Result.Error.NoInternet,
            is Result.Error.FatalError,  -> {
                return respuesta
            }
            else -> {}
        }
        // The payload is read as a service object whose Modelo is cast to Boolean. True maps to
        // Success(true) and false to Success(false).
        return if ((respuesta.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?)?.Modelo as Boolean) {
            Result.Success(true)
        } else {
            Result.Success(false)
        }
    }
}
