/*
 * Fetches the contact-type list from DatosPersonalesRepository and unwraps it from the service
 * response envelope. A repository Error is passed straight back to the caller; otherwise the
 * RespuestaModel's modelo is cast to a list of TipoContactoTelefonoModel.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import com.valmemex.common.entity.datospersonales.TipoContactoTelefonoModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ObtenerTiposContactosUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<Unit, ArrayList<TipoContactoTelefonoModel>>(dispatcher) {

    override suspend fun execute(params: Unit): Result<ArrayList<TipoContactoTelefonoModel>> {
        val resultSvc = datosPersonalesRepository.getTiposContactos()

        if(resultSvc is Result.Error)
            return resultSvc

        // A null envelope or null modelo falls back to an empty list, so callers get Success with
        // zero items rather than null.
        val respuestaModel = resultSvc.getData() as RespuestaModel<*>?
        return Result.Success(respuestaModel?.modelo as ArrayList<TipoContactoTelefonoModel>? ?: ArrayList(0))
    }
}
