/*
 * Fetches notifications, with getNotificacionesLocal taking a person id. Both payloads are
 * untyped.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel

interface NotificacionesRepository {
    suspend fun getNotificaciones(): Result<RespuestaModel<Any?>>
    suspend fun getNotificacionesLocal(idPersona: Int): Result<RespuestaModel<Any?>>
}
