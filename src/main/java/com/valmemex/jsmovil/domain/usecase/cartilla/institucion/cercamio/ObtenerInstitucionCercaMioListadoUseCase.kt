/*
 * Fetches the list of nearby institutions through the repository's non-protected call. A
 * repository error is returned as it is. A success yields the modelo list of the response, or an
 * empty list when there is none.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion.cercamio

import com.valmemex.common.entity.institucion.InstitucionPorLocalidadModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.InstitucionRepository

class ObtenerInstitucionCercaMioListadoUseCase (
    var institucionRepository: InstitucionRepository,
    var dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<HashMap<String,String>,ArrayList<InstitucionPorLocalidadModel>?>(dispatcher) {

    override suspend fun execute(params: HashMap<String,String>): Result<ArrayList<InstitucionPorLocalidadModel>?> {
        val response = institucionRepository.obtenerCercaMioListado(params)
        if (response is Result.Error) return response

        // The data is cast to a RespuestaModel that holds an InstitucionPorLocalidadModel list. A
        // null body stays null and falls through to the empty-list branch below.
        val result: RespuestaModel<ArrayList<InstitucionPorLocalidadModel>>? = response.getData() as RespuestaModel<ArrayList<InstitucionPorLocalidadModel>>?
        return result?.modelo?.let { Result.Success(it) } ?: Result.Success(ArrayList<InstitucionPorLocalidadModel>(0))

    }
}
