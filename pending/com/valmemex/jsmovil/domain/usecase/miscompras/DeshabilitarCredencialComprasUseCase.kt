/*
 * Disables the purchase credential described by the given model, but only once a stored credential
 * is found. It then turns the repository reply into a Boolean result.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.miscompras.DeshabilitarCredencialModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.MisComprasRepository

class DeshabilitarCredencialComprasUseCase(
    var misComprasRepository: MisComprasRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<DeshabilitarCredencialModel, Any>(dispatcher) {
    override suspend fun execute(parameter: DeshabilitarCredencialModel): Result<Boolean> {
        // A missing credential ends the call with a FatalError before the repository is reached.
        accountManager.getCredencial() ?: return Result.Error.FatalError(
            Resources.NotFoundException()
        )
        misComprasRepository.deshabilitarCredenciales(parameter).run {
                return when (this) {
                    is Result.Error -> this
                    else -> {
                        // Exito decides the outcome. True gives Success(true), and false gives a
                        // FatalError whose Exception carries the reply's Mensaje. A null Exito or
                        // missing data gives a NotFoundException error.
                        if (getData()?.Exito == true)
                            Result.Success(getData()?.Exito!!)
                        else  if (getData()?.Exito == false)
                            Result.Error.FatalError(Exception(getData()?.Mensaje))
                        else
                            Result.Error.FatalError(Resources.NotFoundException())
                    }
                }
        }
    }
}
