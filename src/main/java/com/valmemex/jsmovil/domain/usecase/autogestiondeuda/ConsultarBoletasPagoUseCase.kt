/*
 * Queries payment slips from DeudasRepository, passing a Boolean flag straight through, and
 * normalizes the response so callers get a non-null list on success.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda

import com.valmemex.common.entity.BoletaPagoModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto
import kotlinx.coroutines.CoroutineDispatcher
import repository.DeudasRepository

class ConsultarBoletasPagoUseCase(
    var deudasRepository: DeudasRepository,
    var dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Boolean, ArrayList<BoletaPagoModel>>(dispatcher) {
    companion object {
        val TAG = ConsultarBoletasPagoUseCase::class.simpleName
    }

    override suspend fun execute(parms: Boolean): Result<ArrayList<BoletaPagoModel>> {
        var result: Result<Any?> = deudasRepository.consultarBoletasPago(parms)
        // Only Error short-circuits; a Warning or any other result falls through and is read as
        // data.
        if (result is Result.Error) return result
        // A null data object and a null Modelo both yield an empty list, so an absent payload
        // looks the same as zero slips.
        result =
            if (((result.getData() as RespuestaServicioObjeto<ArrayList<BoletaPagoModel>>?)?.Modelo) != null)
                Result.Success((result.getData() as RespuestaServicioObjeto<ArrayList<BoletaPagoModel>>?)?.Modelo)
            else
                Result.Success<ArrayList<BoletaPagoModel>>(arrayListOf())

        return result as Result<ArrayList<BoletaPagoModel>>
    }
}
