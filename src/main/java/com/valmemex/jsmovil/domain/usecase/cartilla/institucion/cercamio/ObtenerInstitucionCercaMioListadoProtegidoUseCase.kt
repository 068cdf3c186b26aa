/*
 * Fetches the protected list of nearby institutions. The parameter map goes straight to the
 * repository and an error comes back as it is. A successful body is unwrapped to its modelo list,
 * and a missing body or list becomes an empty list.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion.cercamio

import com.valmemex.common.entity.institucion.InstitucionPorLocalidadModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.InstitucionRepository

class ObtenerInstitucionCercaMioListadoProtegidoUseCase (
    var institucionRepository: InstitucionRepository,
    var dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<HashMap<String,String>,ArrayList<InstitucionPorLocalidadModel>?>(dispatcher) {

    /**
     * The parameters are forwarded without checks, so their keys must match what
     * obtenerCercaMioListadoProtegido expects.
     */
    override suspend fun execute(params: HashMap<String,String>): Result<ArrayList<InstitucionPorLocalidadModel>?> {
        val response = institucionRepository.obtenerCercaMioListadoProtegido(params)
        if (response is Result.Error) return response

        val result: RespuestaModel<ArrayList<InstitucionPorLocalidadModel>>? = response.getData() as RespuestaModel<ArrayList<InstitucionPorLocalidadModel>>?
        return result?.modelo?.let { Result.Success(it) } ?: Result.Success(ArrayList<InstitucionPorLocalidadModel>(0))

    }
}
