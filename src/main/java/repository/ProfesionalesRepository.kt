/*
 * Suspending calls for professionals: add and remove favorites, and search as a list, nearby or on
 * a map. Each search has a SinIdPersona form that takes the same mutable parameter map.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto

interface ProfesionalesRepository {
    /**
     * Every call answers with a RespuestaServicioObjeto of unknown payload, so the payload type is
     * not checked here.
     */
    suspend fun agregarFavorito(parametros: MutableMap<String, String>): Result<RespuestaServicioObjeto<*>>
    suspend fun quitarFavorito(parametros: MutableMap<String, String>): Result<RespuestaServicioObjeto<*>>
    suspend fun getProfesionales(parametros: MutableMap<String, String>): Result<RespuestaServicioObjeto<*>>
    suspend fun getProfesionalesSinIdPersona(parametros: MutableMap<String, String>): Result<RespuestaServicioObjeto<*>>
    suspend fun getProfesionalesCercaMio(parametros: MutableMap<String, String>): Result<RespuestaServicioObjeto<*>>
    suspend fun getProfesionalesCercaMioSinIdPersona(parametros: MutableMap<String, String>): Result<RespuestaServicioObjeto<*>>
    suspend fun getProfesionalesMapa(parametros: MutableMap<String, String>): Result<RespuestaServicioObjeto<*>>
    suspend fun getProfesionalesMapaSinIdPersona(parametros: MutableMap<String, String>): Result<RespuestaServicioObjeto<*>>
}
