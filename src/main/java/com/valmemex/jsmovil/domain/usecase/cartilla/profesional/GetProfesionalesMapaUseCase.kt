/*
 * Fetches professionals' addresses for a map view. A present person id selects the repository's
 * personalised map query and is written into the request map first. An absent one selects the map
 * query without a person id and leaves the map untouched. Any Result.Error from either call is
 * handed back directly; otherwise the response's model is cast to a list of map address entries.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.profesional

import account.AccountManager
import com.valmemex.common.entity.profesionales.DomicilioProfesionalMapaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.ProfesionalesRepository

class GetProfesionalesMapaUseCase(
    var profesionalesRepository: ProfesionalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<MutableMap<String, String>, ArrayList<DomicilioProfesionalMapaModel>>(dispatcher) {

    override suspend fun execute(parameters: MutableMap<String, String>)
            : Result<ArrayList<DomicilioProfesionalMapaModel>> {
        val idPersona: Int? = accountManager.idPersona()
        val respuestaServicioModelResult = if (idPersona == null) {
            profesionalesRepository.getProfesionalesMapaSinIdPersona(parameters)
        } else {
            parameters["IdPersona"] = idPersona.toString()
            profesionalesRepository.getProfesionalesMapa(parameters)
        }

        // This check runs before getData, so only a successful result is unwrapped, and an error
        // is returned as the same object with its own subtype.
        if (respuestaServicioModelResult is Result.Error) {
            return respuestaServicioModelResult
        }
        val respuestaServicioModel: RespuestaServicioModel.RespuestaServicioObjeto<*>? = respuestaServicioModelResult.getData()
        return Result.Success((respuestaServicioModel?.Modelo as ArrayList<DomicilioProfesionalMapaModel>?)!!)
    }
}
