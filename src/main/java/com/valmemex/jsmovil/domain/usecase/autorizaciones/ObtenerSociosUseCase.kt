/*
 * Fetches the list of partners for authorizations from the repository. An error Result is returned
 * as is; any other result has its response's modelo list rewrapped in a new Success, so callers
 * get the bare list rather than the response model.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones

import com.valmemex.common.entity.autorizaciones.SocioModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.AutorizacionesRepository
import java.util.ArrayList

class ObtenerSociosUseCase(
        private val autorizacionesRepository: AutorizacionesRepository,
        dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<Unit, ArrayList<SocioModelKT>>(dispatcher) {

    override suspend fun execute(parameters: Unit): Result<ArrayList<SocioModelKT>> {
        // get data from repositories
        val result = autorizacionesRepository.obtenerSociosAutorizacion()

        return when {
            // Checked first, so getData is read only when the result is not an error.
            result is Result.Error -> {
                result
            }

            else -> {
                // A null response or null modelo throws instead of giving an empty list.
                Result.Success(result.getData()?.modelo!!)
            }
        }
    }
}
