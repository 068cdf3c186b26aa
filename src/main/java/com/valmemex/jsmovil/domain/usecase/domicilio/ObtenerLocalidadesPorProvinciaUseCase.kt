/*
 * Asks the repository for the localities of one province and turns the response into a result
 * holding a plain list, run on the dispatcher passed to the base use case.
 */
package com.valmemex.jsmovil.domain.usecase.domicilio

import com.valmemex.common.entity.domicilio.LocalidadModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import repository.LocalidadesPorProvinciaRepository
import kotlinx.coroutines.CoroutineDispatcher

class ObtenerLocalidadesPorProvinciaUseCase(
    private val localidadesRepository: LocalidadesPorProvinciaRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Int,ArrayList<LocalidadModel>>(dispatcher) {

    override suspend fun execute(provinciaId: Int): Result<ArrayList<LocalidadModel>> {
        val respuesta = localidadesRepository.obtenerLocalidades(provinciaId)
        // A non-error response is always unwrapped, and a missing modelo becomes an empty list
        // rather than null. For example, a success whose modelo is null is returned as Success of
        // an empty list.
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
