/*
 * Gets the provinces for an id as an untyped service response.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

interface ProvinciasRepository {
    suspend fun getProvincias(id: Int): Result<RespuestaServicioModel>
}
