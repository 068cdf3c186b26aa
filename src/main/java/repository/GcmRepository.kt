/*
 * Registers the device from a parameter map, and the answer wraps a Boolean.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel

interface GcmRepository {
    suspend fun registrarDispositivo(parametros: HashMap<String, String>): Result<RespuestaModel<Boolean>>
}
