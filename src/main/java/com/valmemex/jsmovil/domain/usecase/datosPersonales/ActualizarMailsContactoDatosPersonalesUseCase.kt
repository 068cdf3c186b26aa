/*
 * Builds an e-mail update request from the caller's list plus the signed-in person's id and member
 * number taken from AccountManager. It sends the request through DatosPersonalesRepository and
 * returns the repository's response. If account data is missing, it returns a fatal error before
 * any repository call, and repository errors pass through unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.datospersonales.emails.ActualizacionMailPersonaModel
import com.valmemex.common.entity.datospersonales.emails.MailsContactoModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ActualizarMailsContactoDatosPersonalesUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<ArrayList<MailsContactoModel>, RespuestaModel<Any>>(dispatcher) {

    override suspend fun execute(param: ArrayList<MailsContactoModel>): Result< RespuestaModel<Any>> {
        val idTarjeta = accountManager.idPersona()
        // Only the first component of socio() is used as the member number, and socio() itself may
        // be null.
        val volums = accountManager.socio()?.first
        // If either identifier is missing, it returns FatalError wrapping
        // Resources.NotFoundException, so the repository is never called without both.
        if (idTarjeta == null || volums == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        }
        // perteneceComunidadDigital is always sent as true, and param is copied into a read-only
        // list with toList.
        val model = ActualizacionMailPersonaModel(
            emails = param.toList(),
            idPersona = idTarjeta,
            numeroSocio = volums,
            perteneceComunidadDigital = true
        )
        return when (val result = datosPersonalesRepository.actualizarMailsContacto(model)) {
            // Any non-error result is rewrapped as Success, and the !! throws if getData yields
            // null for it.
            !is Result.Error -> Result.Success(result.getData()!!)
            else -> result
        }
    }
}
