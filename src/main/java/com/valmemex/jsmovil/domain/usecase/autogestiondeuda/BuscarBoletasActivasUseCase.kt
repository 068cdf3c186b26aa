/*
 * Fetches a list of integer ids from DeudasRepository.buscarBoletasActivas and unwraps it from the
 * service response envelope.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda

import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto
import kotlinx.coroutines.CoroutineDispatcher
import repository.DeudasRepository

class BuscarBoletasActivasUseCase(
    var deudasRepository: DeudasRepository,
    var dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<Unit, ArrayList<Int>?>(dispatcher) {
    override suspend fun execute(params: Unit): Result<ArrayList<Int>?> {
        // Error and Warning results pass through unchanged; any other result is treated as success
        // and its Modelo is extracted, which becomes null when the data or Modelo is absent.
        return when (val result = deudasRepository.buscarBoletasActivas()) {
            is Result.Error -> result
            is Result.Warning -> result
            else -> Result.Success<ArrayList<Int>?>((result.getData() as RespuestaServicioObjeto<ArrayList<Int>>?)?.Modelo)
        }
    }
}
