/*
 * Retrieves the general list of professionals, using the same branching as the nearby and map use
 * cases. A known person id is added to the request, which is sent to the personalised listing;
 * otherwise the request goes to the listing that takes no person id. Errors pass straight through,
 * and a success yields the response model cast to a list of professionals.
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

class GetProfesionalesUseCase(
    var profesionalesRepository: ProfesionalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<MutableMap<String, String>, ArrayList<ProfesionalModelKotlin>>(dispatcher) {

    override suspend fun execute(parameters: MutableMap<String, String>)
            : Result<ArrayList<ProfesionalModelKotlin>> {
        val idPersona: Int? = accountManager.idPersona()
        val respuestaServicioModelResult = if (idPersona == null) {
            profesionalesRepository.getProfesionalesSinIdPersona(parameters)
        } else {
            // This changes the caller's map, and the entry stays there after execute returns.
            parameters["IdPersona"] = idPersona.toString()
            profesionalesRepository.getProfesionales(parameters)
        }

        if (respuestaServicioModelResult is Result.Error) {
            return respuestaServicioModelResult
        }
        val respuestaServicioModel: RespuestaServicioModel.RespuestaServicioObjeto<*>? = respuestaServicioModelResult.getData()
        // Generic types are erased at runtime, so the element type of the list comes from this
        // declaration and is not verified when the cast runs.
        return Result.Success((respuestaServicioModel?.Modelo as ArrayList<ProfesionalModelKotlin>?)!!)
    }
}
