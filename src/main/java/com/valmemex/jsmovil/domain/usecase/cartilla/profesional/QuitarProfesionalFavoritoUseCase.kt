/*
 * Removes a professional from the signed-in person's favorites in the same way as the add use
 * case. The person id is required and is written into the request map, the repository's remove
 * call runs, and errors are passed back unchanged. The result carries the response's success flag.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.profesional

import account.AccountManager
import android.content.res.Resources
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.ProfesionalesRepository

class QuitarProfesionalFavoritoUseCase(
    var profesionalesRepository: ProfesionalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<MutableMap<String, String>, Boolean?>(dispatcher) {

    override suspend fun execute(parameters: MutableMap<String, String>): Result<Boolean?> {
        var idPersona: Int? = accountManager.idPersona()
        if (idPersona == null) {
            // Without a person id no repository call is made, and the failure is a fatal error
            // wrapping Android's Resources.NotFoundException.
            return Result.Error.FatalError(Resources.NotFoundException())
        } else {
            parameters["IdPersona"] = idPersona.toString()
        }

        val respuestaServicioModelResult = profesionalesRepository.quitarFavorito(parameters)
        if (respuestaServicioModelResult is Result.Error) {
            return respuestaServicioModelResult
        }
        val respuestaServicioModel: RespuestaServicioModel.RespuestaServicioObjeto<*>? = respuestaServicioModelResult.getData()
        // The result type is Boolean?, so a missing response object or a missing flag yields
        // Success(null) instead of a non-null value.
        return Result.Success(respuestaServicioModel?.Exito)
    }
}
