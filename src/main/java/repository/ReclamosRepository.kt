/*
 * Sends a consumption claim, which answers with a Long, and fetches questions as a bare untyped
 * result.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import com.valmemex.common.entity.reclamos.ReclamoConsumoModelkt

interface ReclamosRepository {
    suspend fun enviarReclamo(reclamo: ReclamoConsumoModelkt): Result<RespuestaModel<Long>>
    suspend fun obtenerPreguntas(): Result<Any?>
}
