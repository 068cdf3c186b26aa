/*
 * Adds a professional to the signed-in person's favorites. The person id from the account manager
 * is written into the caller's request map, the repository performs the add, and the response's
 * success flag becomes the Boolean result. When there is no person id, it fails before any
 * repository call is made.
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

class AgregarProfesionalFavoritoUseCase(
    var profesionalesRepository: ProfesionalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<MutableMap<String, String>, Boolean>(dispatcher) {

    override suspend fun execute(parameters: MutableMap<String, String>): Result<Boolean> {
        var idPersona: Int? = accountManager.idPersona()
        if (idPersona == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        } else {
            // This changes the caller's map, so the IdPersona entry remains after the call and
            // replaces any value already stored under that key.
            parameters["IdPersona"] = idPersona.toString()
        }

        val respuestaServicioModelResult = profesionalesRepository.agregarFavorito(parameters)
        if (respuestaServicioModelResult is Result.Error) {
            return respuestaServicioModelResult
        }
        val respuestaServicioModel: RespuestaServicioModel.RespuestaServicioObjeto<*>? = respuestaServicioModelResult.getData()
        return Result.Success(respuestaServicioModel?.Exito!!)
    }
}
