/*
 * Computes the installment breakdown for a loan by passing the amount, rate and installment count
 * from the params to the repository. It returns the response's model list as a success, and
 * returns any repository error unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas

import params.CalculoMontoParams
import com.valmemex.common.entity.ayudaseconomicas.CuotaCalculoModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.AyudaEconomicaRepository

class CalcularMontoCuotaUseCase(private val ayudaEconomicaRepository: AyudaEconomicaRepository, dispatcher: CoroutineDispatcher): BaseCoroutinesUseCase<CalculoMontoParams, ArrayList<CuotaCalculoModelkt>?>(dispatcher){

    override suspend fun execute(params: CalculoMontoParams) : Result<ArrayList<CuotaCalculoModelkt>?> {
        val resultado = ayudaEconomicaRepository.calcularMontoCuota(params.monto, params.tasa, params.cuotas)
        if (resultado is Result.Error) return resultado
        val respuesta = resultado.getData()
        // If the response or its model is null, the result is a success holding null rather than
        // an error.
        return Result.Success(respuesta?.modelo as ArrayList<CuotaCalculoModelkt>?)
    }
}
