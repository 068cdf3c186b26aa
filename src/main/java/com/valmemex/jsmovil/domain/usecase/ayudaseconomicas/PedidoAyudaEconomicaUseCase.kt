/*
 * Requests the immediate-aid conditions for the logged-in person by sending the account's person
 * id to the repository as a string. It returns the response model as a success, and passes any
 * repository error through unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.ayudaseconomicas.CondicionAyudaInmediataModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.AyudaEconomicaRepository

class PedidoAyudaEconomicaUseCase(private val ayudaEconomicaRepository: AyudaEconomicaRepository, private val accountManager: AccountManager, dispatcher: CoroutineDispatcher) : BaseCoroutinesUseCase<Unit, CondicionAyudaInmediataModelkt?>(dispatcher){
    override suspend fun execute(params: Unit): Result<CondicionAyudaInmediataModelkt?> {
        // A missing person id ends as a not-found error before any repository call is made.
        val id = accountManager.idPersona() ?: return Result.Error.FatalError(Resources.NotFoundException())
        val result = ayudaEconomicaRepository.pedidoAyudaInmediata(id.toString())
        if (result is Result.Error) return result
        // A null response or model gives a success holding null.
        return Result.Success(result.getData()?.modelo)
    }
}
