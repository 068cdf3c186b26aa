/*
 * Lists specialties in one suspending call with an untyped service response.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

interface EspecialidadRepository {
    suspend fun obtenerEspecialidades(): Result<RespuestaServicioModel>
}
