/*
 * Marks the signed-in person's messages as read through the repository and returns the resulting
 * MensajesLeidosModel. The Unit parameter carries no data.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import account.AccountManager
import android.content.res.Resources
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import model.MensajesLeidosModel
import repository.DatosPersonalesRepository

class MansajeDatosPersonalesLeidosUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, MensajesLeidosModel>(dispatcher) {

    override suspend fun execute(param: Unit): Result<MensajesLeidosModel> {
        // When idPersona() is null, the let block is skipped and the elvis returns FatalError,
        // otherwise the return inside let exits execute first.
        accountManager.idPersona()?.let { idTarjeta ->
            return when (val result = datosPersonalesRepository.marcarMensajesLeidos(idTarjeta.toString())) {
                !is Result.Error -> {
                    // The let followed by !! acts as a non-null assertion, so a null payload on a
                    // non-error result throws NullPointerException.
                    result.getData()?.let { respuesta ->
                        Result.Success(respuesta)
                    }!!
                }
                else -> result
            }
        } ?: return Result.Error.FatalError(Resources.NotFoundException())
    }
}
