/*
 * Fetches the protected nearby-institutions data as InstitucionMapaModel entries. It passes the
 * string map to obtenerCercaMioMapaProtegido and returns errors as they are. It unwraps the modelo
 * of a successful response and substitutes an empty list when that is null.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion.cercamio

import com.valmemex.common.entity.institucion.InstitucionMapaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.jsmovil.domain.usecase.RegenerarTokenUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.InstitucionRepository

class ObtenerInstitucionCercaMioMapaProtegidoUseCase  (
    var institucionRepository: InstitucionRepository,
    var regenerarTokenUseCase: RegenerarTokenUseCase,
    var dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<HashMap<String,String>,ArrayList<InstitucionMapaModel>?>(dispatcher) {

    override suspend fun execute(params: HashMap<String,String>): Result<ArrayList<InstitucionMapaModel>?> {
        val response = institucionRepository.obtenerCercaMioMapaProtegido(params)
        // The method exits early on an error, so a failed repository call is never wrapped in
        // Success.
        if (response is Result.Error) return response

        // The cast gives the response data a list of InstitucionMapaModel. A null body yields null
        // here instead of an exception.
        val result: RespuestaModel<ArrayList<InstitucionMapaModel>>? = response.getData() as RespuestaModel<ArrayList<InstitucionMapaModel>>?
        return result?.modelo?.let { Result.Success(it) } ?: Result.Success(ArrayList<InstitucionMapaModel>(0))

    }
}
