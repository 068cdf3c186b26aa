/*
 * Loads the signed-in person's personal data as one model. It reads the person id and the first
 * element of the socio pair from the account manager, and sends both to the repository as strings.
 * It then unwraps the response's modelo. A missing input or a missing model becomes a FatalError,
 * and a repository Error is passed through unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.datospersonales.DatoPersonalModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ObtenerDatosPersonalesUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, DatoPersonalModel>(dispatcher){

    override suspend fun execute(parameters: Unit): Result<DatoPersonalModel> {
        val idPersona = accountManager.idPersona()
        val numeroSocio = accountManager.socio()?.first
        // Both values are required; if either is null the repository is never called.
        if (idPersona == null || numeroSocio == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        }
        val datosPersonales = datosPersonalesRepository.getDatosPersonales(
            idPersona.toString(),
            numeroSocio.toString()
        )
        // The same Error object is returned, so the caller sees the repository's own error subtype
        // and cause.
        if (datosPersonales is Result.Error) {
            return datosPersonales
        }
        if (datosPersonales.getData()?.modelo == null) {
            return Result.Error.FatalError(Exception())
        }
        // The null check above guarantees modelo is present here.
        return Result.Success(datosPersonales.getData()?.modelo!!)
    }
}
