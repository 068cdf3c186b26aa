/*
 * Adapts the suggestion API service to the SugerenciaRepository contract. Each call forwards to
 * apiService and wraps the response in Result.Success. Any thrown Exception becomes a Result via
 * getResultFromException, so callers get outcomes rather than exceptions.
 */
package com.valmemex.contacto.sugerencia.repository

import com.valmemex.contacto.sugerencia.entity.MotivoSugerenciaModel
import com.valmemex.contacto.sugerencia.entity.SugerenciaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getResultFromException
import com.valmemex.networkservices.models.respuesta.RespuestaModel

/**
 * Implementación del repositorio de sugerencias
 * @param apiService El servicio de api para enviar sugerencias y obtener sus motivos
 */
class DefaultSugerenciaRepository(private val apiService: ISugerenciaService) : SugerenciaRepository {

    override suspend fun enviarSugerencia(model: SugerenciaModel): Result<RespuestaModel<Any>> {
        return try {
            val response = apiService.enviarSugerencia(model)
            Result.Success(response)
        } catch (e: Exception) {
            getResultFromException(e)
        }
    }

    /**
     * Same wrapping as enviarSugerencia, but for the list of suggestion reasons; it takes no
     * arguments and sends nothing to the service.
     */
    override suspend fun obtenerMotivos(): Result<RespuestaModel<ArrayList<MotivoSugerenciaModel>>> {
        return try {
            val response = apiService.obtenerMotivosSugerencia()
            Result.Success(response)
        } catch (e: Exception) {
            getResultFromException(e)
        }
    }


}
