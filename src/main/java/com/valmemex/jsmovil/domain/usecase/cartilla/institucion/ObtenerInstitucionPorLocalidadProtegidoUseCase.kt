/*
 * Loads institutions by locality through the repository's protected query, running on the
 * dispatcher passed to the base use case, and unwraps the network response into a domain list.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion

import com.valmemex.common.entity.institucion.InstitucionPorLocalidadModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.InstitucionRepository

class ObtenerInstitucionPorLocalidadProtegidoUseCase(var institucionPorLocalidadRepository: InstitucionRepository, var dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<HashMap<String, String>, ArrayList<InstitucionPorLocalidadModel>>(dispatcher) {
    /**
     * Repository errors come back untouched; on success, a null response or a null modelo becomes
     * an empty list rather than null, so the caller always gets a list to read.
     */
    override suspend fun execute(parameters: HashMap<String, String>): Result<ArrayList<InstitucionPorLocalidadModel>> {
        val result = institucionPorLocalidadRepository.obtenerInstitucionPorLocalidadProtegido(parameters)
        //retornar el error
        if (result is Result.Error) return result
        //acceder al modelo de respuesta de red para convertir el entity en modelo de la capa de dominio
        return Result.Success((result.getData() as RespuestaModel<*>?)?.modelo as ArrayList<InstitucionPorLocalidadModel>? ?: ArrayList(0))
    }
}
