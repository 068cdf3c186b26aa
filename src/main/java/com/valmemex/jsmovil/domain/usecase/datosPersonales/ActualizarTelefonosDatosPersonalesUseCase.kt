/*
 * Builds a phone update request from the caller's list plus the signed-in person's id and member
 * number from AccountManager. It sends the request through DatosPersonalesRepository and returns
 * the response. Missing account data returns a fatal error before the repository is reached, and
 * repository errors come back unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.datospersonales.telefonos.ActualizacionTelefonoPersonaModel
import com.valmemex.common.entity.datospersonales.telefonos.TelefonoPersonaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ActualizarTelefonosDatosPersonalesUseCase (
    var datosPersonalesRepository: DatosPersonalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<ArrayList<TelefonoPersonaModel>, RespuestaModel<Any>>(dispatcher) {

    override suspend fun execute(param: ArrayList<TelefonoPersonaModel>): Result<RespuestaModel<Any>> {
        val idTarjeta = accountManager.idPersona()
        // The member number is the first component of socio(), and a null socio() counts as
        // missing.
        val volums = accountManager.socio()?.first
        // Both identifiers must be present, otherwise the result is FatalError with
        // Resources.NotFoundException.
        if (idTarjeta == null || volums == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        }
        // Unlike the e-mail update, both identifiers are sent as strings via toString, and no
        // community flag is set.
        val model = ActualizacionTelefonoPersonaModel(
            nroSocio = volums.toString(),
            idPersona = idTarjeta.toString(),
            Telefonos = param.toList()
        )
        return when (val result = datosPersonalesRepository.actualizarTelefonos(model)) {
            // A non-error result with null data throws at the !! instead of returning an error.
            !is Result.Error -> Result.Success(result.getData()!!)
            else -> result
        }
    }

}
