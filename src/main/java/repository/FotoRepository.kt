/*
 * Uploads or deletes a person's photo of a given type. The upload sends the photo as a String.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

interface FotoRepository {
    suspend fun subirFoto(idPersona: Int, idTipoFoto: Int, foto: String): Result<RespuestaServicioModel>
    suspend fun borrarFoto(idPersona: Int, idTipoFoto: Int): Result<RespuestaServicioModel>
}
