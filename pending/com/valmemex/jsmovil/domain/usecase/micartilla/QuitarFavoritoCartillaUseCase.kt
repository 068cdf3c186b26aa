/*
 * Removes a provider from the signed-in person's favourites. The caller's map gets the person id
 * added and its Position entry removed, and is then sent to the repository. On success, the parsed
 * position is returned.
 */
package com.valmemex.jsmovil.domain.usecase.micartilla

import al.AccountManager
import cj.MiCartillaRepository
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher

class QuitarFavoritoCartillaUseCase(
    var miCartillaRepository: MiCartillaRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<MutableMap<String, String?>, Int?>(dispatcher) {
    override suspend fun execute(map: MutableMap<String, String?>): Result<Int?> {
        val idPersona = accountManager.idPersona() ?: return Result.Error.NoAuthenticated()
        map["IdPersona"] = idPersona.toString()
        // The position is only returned to the caller, it is not sent to the service
        val position = map["Position"]?.toInt()
        map.remove("Position")
        return when (val result = miCartillaRepository.quitarFavorito(map)) {
            is Result.Error -> result
            else -> Result.Success(position)
        }
    }
}
