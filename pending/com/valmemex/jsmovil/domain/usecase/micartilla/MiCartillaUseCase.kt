/*
 * Loads the signed-in person's favourite providers: it reads the person id from the account
 * manager, asks the repository for that id's record and unwraps the response model, passing
 * repository errors through unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.micartilla

import al.AccountManager
import cj.MiCartillaRepository
import com.valmemex.micartilla.utils.PrestadorFavoritoModelKotlin
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher

class MiCartillaUseCase(
    var miCartillaRepository: MiCartillaRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, PrestadorFavoritoModelKotlin>(dispatcher) {
    override suspend fun execute(params: Unit): Result<PrestadorFavoritoModelKotlin> {
        // Without a person id, no repository call is made and the caller gets NoAuthenticated.
        val idPersona = accountManager.idPersona() ?: return Result.Error.NoAuthenticated()
        return when (val result = miCartillaRepository.consultar(idPersona)) {
            is Result.Error -> result
            else -> Result.Success(result.getData()!!.modelo!!)
        }
    }
}
