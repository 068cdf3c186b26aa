/*
 * Submits a payment through the payment method repository and returns the response's Modelo as a
 * RespuestaMercadoPagoModel, passing repository errors straight through.
 */
package com.valmemex.jsmovil.domain.usecase.metodopago

import com.valmemex.common.presentation.metodopago.entity.PagarModel
import com.valmemex.common.presentation.metodopago.entity.RespuestaMercadoPagoModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.MetodoPagoRepository

class MercadoPagoUseCase(
    private val metodoPagoRepository: MetodoPagoRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<PagarModel, RespuestaMercadoPagoModel?>(dispatcher) {
    override suspend fun execute(model: PagarModel): Result<RespuestaMercadoPagoModel?> {
        return when (val result = metodoPagoRepository.pagar(model)) {
            is Result.Error -> result
            else -> Result.Success(result.getData()?.Modelo as RespuestaMercadoPagoModel?)
        }
    }
}
