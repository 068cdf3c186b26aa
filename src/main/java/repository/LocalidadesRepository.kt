/*
 * Gets the localities for an id as an untyped service response.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

interface LocalidadesRepository {
    suspend fun getLocalidades(id: Int): Result<RespuestaServicioModel>
}
