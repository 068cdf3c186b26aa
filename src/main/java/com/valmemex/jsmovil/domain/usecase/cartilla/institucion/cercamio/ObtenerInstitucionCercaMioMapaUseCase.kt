/*
 * Fetches nearby-institutions InstitucionMapaModel data through the repository's non-protected
 * call. It passes the parameter map through unchanged and returns a repository error directly. On
 * success it unwraps the modelo of the response and falls back to an empty list.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion.cercamio

import com.valmemex.common.entity.institucion.InstitucionMapaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.InstitucionRepository

class ObtenerInstitucionCercaMioMapaUseCase (
    var institucionRepository: InstitucionRepository,
    var dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<HashMap<String,String>,ArrayList<InstitucionMapaModel>?>(dispatcher) {

    override suspend fun execute(params: HashMap<String,String>): Result<ArrayList<InstitucionMapaModel>?> {
        val response = institucionRepository.obtenerCercaMioMapa(params)
        if (response is Result.Error) return response

        // A null body casts to null and is handled by the fallback on the next line.
        val result: RespuestaModel<ArrayList<InstitucionMapaModel>>? = response.getData() as RespuestaModel<ArrayList<InstitucionMapaModel>>?
        return result?.modelo?.let { Result.Success(it) } ?: Result.Success(ArrayList<InstitucionMapaModel>(0))

    }
}
