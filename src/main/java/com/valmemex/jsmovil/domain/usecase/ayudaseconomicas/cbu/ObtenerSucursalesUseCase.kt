/*
 * Asks the economic-aid repository for the branches matching the given string and unwraps the list
 * from the response's modelo. Error results are returned as they are.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas.cbu

import com.valmemex.common.entity.ayudaseconomicas.cbu.EntidadBancariaModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import java.util.ArrayList
import kotlinx.coroutines.CoroutineDispatcher
import repository.AyudaEconomicaRepository

class ObtenerSucursalesUseCase(
    private val ayudaEconomicaRepository: AyudaEconomicaRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<String, ArrayList<EntidadBancariaModelkt>?>(dispatcher) {

    override suspend fun execute(parametro: String): Result<ArrayList<EntidadBancariaModelkt>?> {
        // The inner return leaves execute directly, so the outer return only passes that value on.
        return ayudaEconomicaRepository.obtenerSucursales(parametro).let {
            return if(it is Result.Error){
                it
            }else{
                // Type erasure means only the ArrayList type is checked here, not its elements, so
                // a wrong element type would fail later, when items are read. If the data or its
                // modelo is null, the result is Success(null).
                Result.Success((it.getData() as RespuestaModel<*>?)?.modelo as ArrayList<EntidadBancariaModelkt>?)
            }
        }

    }
}
