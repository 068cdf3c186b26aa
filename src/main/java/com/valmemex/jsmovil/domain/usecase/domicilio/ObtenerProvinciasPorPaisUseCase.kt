/*
 * Loads the provinces of the country given by paisId and reduces the repository response to a
 * result that carries only the province list.
 */
package com.valmemex.jsmovil.domain.usecase.domicilio

import com.valmemex.common.entity.domicilio.ProvinciaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import repository.ProvinciaRepository
import kotlinx.coroutines.CoroutineDispatcher

class ObtenerProvinciasPorPaisUseCase(var provinciaRepository: ProvinciaRepository,
                       var dispatcher: CoroutineDispatcher):
    BaseCoroutinesUseCase<Int, ArrayList<ProvinciaModel>>(dispatcher) {

    override suspend fun execute(paisId: Int): Result<ArrayList<ProvinciaModel>> {
         val respuesta = provinciaRepository.obtenerProvincias(paisId)
        // Same shape as the other address lookups: a Result.Error is passed back as is, and a
        // success without modelo is reported as an empty list rather than as a failure.
        if (respuesta !is Result.Error) {
            return if (respuesta.getData()?.modelo != null) {
                Result.Success(respuesta.getData()?.modelo!!)
            } else {
                Result.Success(arrayListOf())
            }
        }
        return respuesta
    }
}
