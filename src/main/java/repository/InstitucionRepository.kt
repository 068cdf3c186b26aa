/*
 * Suspending calls over institutions. They add or remove favorites, list institution types, and
 * search by locality or nearby as a list or a map. Each search comes in a plain form and a
 * Protegido form with the same parameters.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel

interface InstitucionRepository {
    suspend fun agregarFavorito(parametros: Map<String, String>): Result<RespuestaModel<Any?>>
    /**
     * Unlike agregarFavorito, removal accepts a null map, and so do the nearby searches.
     */
    suspend fun quitarFavorito(parametros: Map<String, String>?): Result<RespuestaModel<Any?>>
    suspend fun obtenerTipoInstituciones(): Result<RespuestaModel<Any?>>
    suspend fun obtenerInstitucionPorLocalidad(parametros: HashMap<String, String>): Result<RespuestaModel<Any?>>
    suspend fun obtenerInstitucionPorLocalidadProtegido(parametros: HashMap<String, String>): Result<RespuestaModel<Any?>>
    suspend fun obtenerCercaMioListado(parametros: HashMap<String, String>?): Result<RespuestaModel<Any?>>
    suspend fun obtenerCercaMioListadoProtegido(parametros: HashMap<String, String>?): Result<RespuestaModel<Any?>>
    suspend fun obtenerCercaMioMapa(parametros: HashMap<String, String>?): Result<RespuestaModel<Any?>>
    suspend fun obtenerCercaMioMapaProtegido(parametros: HashMap<String, String>?): Result<RespuestaModel<Any?>>
}
