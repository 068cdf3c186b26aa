/*
 * Fetches the list of health services from the repository and unwraps it. An error Result passes
 * through unchanged, while any other Result is rebuilt as a Success that holds only the modelo
 * list, without the surrounding response model.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones

import com.valmemex.common.entity.autorizaciones.ServiciosModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.AutorizacionesRepository
import java.util.ArrayList

class ObtenerServiciosSaludUseCase(
        private val autorizacionesRepository: AutorizacionesRepository,
        dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<Unit, ArrayList<ServiciosModelKT>>(dispatcher) {

    override suspend fun execute(parameters: Unit): Result<ArrayList<ServiciosModelKT>> {
        // get data from repositories
        val result = autorizacionesRepository.obtenerServiciosSalud()

        return when {
            // This branch is tested first, so getData below runs only on a result that is not an
            // error.
            result is Result.Error -> {
                result
            }

            else -> {
                // A null response or null modelo throws here rather than producing an empty list.
                Result.Success(result.getData()?.modelo!!)
            }
        }
    }
}
