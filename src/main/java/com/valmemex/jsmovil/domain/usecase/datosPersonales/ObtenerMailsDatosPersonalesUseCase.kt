/*
 * Fetches the signed-in person's emails by sending the repository a map of the person id and both
 * parts of the socio pair, all as strings. A result that is not an Error is wrapped as Success of
 * its modelo, which may be null. An Error is passed through, and a null person id gives a
 * FatalError.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.datospersonales.emails.EmailPersonaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ObtenerMailsDatosPersonalesUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, EmailPersonaModel?>(dispatcher){

    override suspend fun execute(parameters: Unit): Result<EmailPersonaModel?> {
        accountManager.idPersona()?.let { idPersona ->
            hashMapOf(
                "idPersona" to idPersona.toString(),
                "numeroSocio" to accountManager.socio()?.first.toString(),
                "ordenSocio" to accountManager.socio()?.second.toString()
            ).run {
                val mails = datosPersonalesRepository.getMails(this)
                if (mails !is Result.Error) {
                    return Result.Success(mails.getData()?.modelo)
                }
                return mails
            }
        }
        return Result.Error.FatalError(Resources.NotFoundException())
    }
}
