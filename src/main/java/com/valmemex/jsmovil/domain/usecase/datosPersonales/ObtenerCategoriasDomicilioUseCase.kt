/*
 * Fetches address category types from the repository and returns the list held in the response's
 * modelo. When modelo is absent it substitutes an empty list, and errors pass through.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import com.valmemex.common.entity.datospersonales.TipoContactoTelefonoModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ObtenerCategoriasDomicilioUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ArrayList<TipoContactoTelefonoModel>>(dispatcher){

    override suspend fun execute(param: Unit): Result<ArrayList<TipoContactoTelefonoModel>> {
        return when (val result = datosPersonalesRepository.obtenerCategoriasDomicilio()) {
            !is Result.Error -> {
                // Null data and null modelo both give Success with an empty ArrayList, so a
                // response with modelo = null becomes Success([]).
                if (result.getData()?.modelo != null)
                    // getData is called again here, and the !! relies on it returning the same
                    // non-null modelo just checked.
                    Result.Success(result.getData()?.modelo!!)
                else
                    Result.Success(ArrayList())

            }
            else -> result
        }
    }
}
