/*
 * Reads a member profile by number and order, either wrapped in a service object or as a nullable
 * plain model. It also saves a profile and records the terms and conditions for a person.
 */
package repository

import com.valmemex.common.entity.PerfilSocioModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto

interface PerfilSocioRepository {
    suspend fun getPerfilSocio(numeroSocio: Int, ordenSocio: Int): Result<RespuestaServicioObjeto<PerfilSocioModel>>
    suspend fun getPerfilSocioLocal(numeroSocio: Int, ordenSocio: Int): Result<PerfilSocioModel?>
    /**
     * The save has no return value, so its outcome is not wrapped in Result.
     */
    suspend fun savePerfilSocio(perfilSocio: PerfilSocioModel)
    suspend fun guardarTerminosCondiciones(idPersona: Int): Result<RespuestaModel<Any?>>
}
