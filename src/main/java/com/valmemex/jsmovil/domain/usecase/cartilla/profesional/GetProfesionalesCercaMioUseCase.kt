/*
 * Loads professionals near the user and picks the repository call by whether the account manager
 * has a person id. With an id, the id is added to the request map and the personalised query runs.
 * Without one, the map goes unchanged to the variant that takes no person id. Repository errors
 * are returned as they are, and on success the response's model is cast to a list of
 * professionals.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.profesional

import account.AccountManager
import com.valmemex.common.entity.profesionales.ProfesionalModelKotlin
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.ProfesionalesRepository

class GetProfesionalesCercaMioUseCase(
    var profesionalesRepository: ProfesionalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<MutableMap<String, String>, ArrayList<ProfesionalModelKotlin>>(
    dispatcher,
) {
    override suspend fun execute(parameters: MutableMap<String, String>)
            : Result<ArrayList<ProfesionalModelKotlin>> {
        val idPersona: Int? = accountManager.idPersona()
        val respuestaServicioModelResult = if (idPersona == null) {
            profesionalesRepository.getProfesionalesCercaMioSinIdPersona(parameters)
        } else {
            // The id is added only on this branch, so this use case never puts an IdPersona entry
            // into the request for the call without a person id.
            parameters["IdPersona"] = idPersona.toString()
            profesionalesRepository.getProfesionalesCercaMio(parameters)
        }

        if (respuestaServicioModelResult is Result.Error) {
            return respuestaServicioModelResult
        }
        val respuestaServicioModel: RespuestaServicioModel.RespuestaServicioObjeto<*>? = respuestaServicioModelResult.getData()
        return Result.Success((respuestaServicioModel?.Modelo as ArrayList<ProfesionalModelKotlin>?)!!)
    }
}
