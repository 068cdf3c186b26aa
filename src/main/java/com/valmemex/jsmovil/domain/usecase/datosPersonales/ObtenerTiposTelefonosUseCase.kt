/*
 * Loads the phone-type catalogue through DatosPersonalesRepository and turns the wrapped service
 * response into a list for the caller, following the same steps as the contact-type use case with
 * a different repository call.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import com.valmemex.common.entity.datospersonales.TipoContactoTelefonoModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ObtenerTiposTelefonosUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<Unit, ArrayList<TipoContactoTelefonoModel>>(dispatcher) {

    override suspend fun execute(params: Unit): Result<ArrayList<TipoContactoTelefonoModel>> {
        val resultSvc = datosPersonalesRepository.getTiposTelefonos()

        // An Error is returned as is, so the casts below never run on a failed call.
        if(resultSvc is Result.Error)
            return resultSvc

        // If the envelope or its modelo is null the result is Success with an empty ArrayList; a
        // modelo that is not an ArrayList fails the cast.
        val respuestaModel = resultSvc.getData() as RespuestaModel<*>?

        return Result.Success(respuestaModel?.modelo as ArrayList<TipoContactoTelefonoModel>? ?: ArrayList(0))
    }
}
