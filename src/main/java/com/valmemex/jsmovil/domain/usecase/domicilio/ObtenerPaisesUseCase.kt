/*
 * Fetches the full list of countries, with no input, and unwraps the repository response's modelo
 * into a successful list result.
 */
package com.valmemex.jsmovil.domain.usecase.domicilio

import com.valmemex.common.entity.domicilio.PaisModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import repository.PaisRepository
import kotlinx.coroutines.CoroutineDispatcher

class ObtenerPaisesUseCase(var paisRepository: PaisRepository,
                           var dispatcher: CoroutineDispatcher):
    BaseCoroutinesUseCase<Unit,ArrayList<PaisModel>>(dispatcher) {
    override suspend fun execute(params: Unit): Result<ArrayList<PaisModel>> {
        val respuesta = paisRepository.obtenerPaises()
        // Errors are returned unchanged. Otherwise an absent modelo yields an empty list, so a
        // response whose modelo is null becomes Success of an empty list.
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
