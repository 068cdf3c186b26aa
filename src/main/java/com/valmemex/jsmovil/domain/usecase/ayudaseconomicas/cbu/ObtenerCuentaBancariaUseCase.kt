/*
 * Fetches the bank account from the economic-aid repository and unwraps the RespuestaModel
 * envelope, so callers get the CbuModelkt itself. Error results pass through unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas.cbu

import com.valmemex.common.entity.ayudaseconomicas.cbu.CbuModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.AyudaEconomicaRepository

class ObtenerCuentaBancariaUseCase(
    private val ayudaEconomicaRepository: AyudaEconomicaRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, CbuModelkt?>(dispatcher) {


    override suspend fun execute(parametro: Unit): Result<CbuModelkt?> {

        val result = ayudaEconomicaRepository.obtenerCuentaBancaria()

        return if(result is Result.Error){
            result
        }else{
            // If the data or its modelo is null, the result is Success(null), so callers must
            // treat null as "no account" and not as a failure. A modelo of another type throws
            // ClassCastException.
            Result.Success((result.getData() as RespuestaModel<*>?)?.modelo as CbuModelkt?)
        }

    }
}
