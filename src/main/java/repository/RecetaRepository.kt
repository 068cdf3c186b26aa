/*
 * Lists prescriptions or fetches one by a String id. Both payloads are untyped.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel

interface RecetaRepository {
    suspend fun obtenerRecetas(): Result<RespuestaModel<Any?>>
    suspend fun obtenerDetalleReceta(idReceta: String): Result<RespuestaModel<Any?>>
}
