/*
 * Builds a string map with the person id and the given flag and sends it to the medical-record
 * repository to block or unblock the clinical history. The repository's result is returned.
 * Without a person id, it returns a fatal error and makes no request.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica

import account.AccountManager
import android.content.res.Resources
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.CarpetaMedicaRepository

class BloquearHistoriaClinicaUseCase(
    val carpetaMedicaRepository: CarpetaMedicaRepository,
    var accountManager:AccountManager,
    dispatcher: CoroutineDispatcher
):BaseCoroutinesUseCase<Boolean, RespuestaModel<Any>>(dispatcher) {


    override suspend fun execute(bloqueado: Boolean): Result<RespuestaModel<Any>> {


        val idPersona: Int? = accountManager.idPersona()

        if (idPersona == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        }

        // Both values are sent as text. For example, person 42 with bloqueado true gives
        // {"IdPersona":"42","bloqueado":"true"}.
        val requestBody = hashMapOf(
            "IdPersona" to idPersona.toString(),
            "bloqueado" to bloqueado.toString()
        )

        return carpetaMedicaRepository.bloquearHistoriaClinica(requestBody)
    }
}
