/*
 * Fetches the signed-in person's phone numbers by id and returns Success with the response's
 * modelo list, which may be null. A repository Error is returned as is. A missing person id yields
 * a FatalError before any repository call.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.datospersonales.telefonos.TelefonoPersonaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ObtenerTelefonosDatosPersonalesUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ArrayList<TelefonoPersonaModel>?>(dispatcher){

    override suspend fun execute(parameters: Unit): Result<ArrayList<TelefonoPersonaModel>?> {
        accountManager.idPersona()?.let { idPersona ->
            val datos = datosPersonalesRepository.getTelefonos(idPersona.toString())
            // Only an Error result is passed through; every other result is rewrapped so its
            // modelo is exposed directly.
            if(datos !is Result.Error){
                return Result.Success(datos.getData()?.modelo)
            }
            return datos
        }
        return Result.Error.FatalError(Resources.NotFoundException())
    }
}
