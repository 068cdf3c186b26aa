/*
 * Fetches the active economic aids for the logged-in person. The person id comes from the account
 * manager and is sent to the repository as a string. The response is then unwrapped into a list. A
 * missing id, a repository error or a response flagged as unsuccessful each ends as an error
 * before any list is returned.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.ayudaseconomicas.AyudaEconomicaModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.AyudaEconomicaRepository

class ObtenerAyudasActivasUseCase(private val ayudaEconomicaRepository: AyudaEconomicaRepository, private val accountManager: AccountManager, dispatcher: CoroutineDispatcher) : BaseCoroutinesUseCase<Unit, ArrayList<AyudaEconomicaModelkt>?>(dispatcher){
    override suspend fun execute(params: Unit): Result<ArrayList<AyudaEconomicaModelkt>?> {
        // Without a person id from the account, the repository is never called and a not-found
        // error is returned.
        val id = accountManager.idPersona() ?: return Result.Error.FatalError(Resources.NotFoundException())
        val result = ayudaEconomicaRepository.obtenerAyudasActivas(id.toString())
        if (result is Result.Error) return result
        val data = result.getData()
        // An unsuccessful response is turned into an error carrying its message or notification text
        if (data?.exito == false) return Result.Error.FatalError(Throwable(data?.mensaje ?: data?.notificacion?.mensaje))
        // If the response data is null, the result is a success holding null.
        return Result.Success(data?.modelo as ArrayList<AyudaEconomicaModelkt>?)
    }
}
