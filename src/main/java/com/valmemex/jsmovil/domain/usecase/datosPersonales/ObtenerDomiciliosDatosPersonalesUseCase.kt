/*
 * Fetches the addresses of the signed-in person by id and wraps the response's modelo list in
 * Success. A repository Error is returned unchanged. A null person id yields a FatalError without
 * calling the repository.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.datospersonales.domicilios.DomicilioSocioModelKotlin
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ObtenerDomiciliosDatosPersonalesUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ArrayList<DomicilioSocioModelKotlin>?>(dispatcher){

    override suspend fun execute(parameters: Unit): Result<ArrayList<DomicilioSocioModelKotlin>?> {
        accountManager.idPersona()?.let { idPersona ->
            val domicilios = datosPersonalesRepository.getDomicilios(idPersona.toString())
            // Any result that is not an Error counts as success, so a null modelo becomes
            // Success(null) rather than an error.
            if(domicilios !is Result.Error){
                return Result.Success(domicilios.getData()?.modelo)
            }
            return domicilios
        }
        return Result.Error.FatalError(Resources.NotFoundException())
    }
}
