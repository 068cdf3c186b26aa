/*
 * Removes an institution from favourites. It forwards the string parameter map to the repository,
 * returns any error as it is, and on success unwraps the modelo of the response body.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion

import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.InstitucionRepository

class QuitarFavoritoInstitucionUseCase (
    var institucionRepository: InstitucionRepository,
    var dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<Map<String, String>, Any?>(dispatcher) {

    override suspend fun execute(params: Map<String, String>): Result<Any?> {
        val response = institucionRepository.quitarFavorito(params)
        // The method returns early on an error, so getData below is only reached for a non-error
        // response.
        if (response is Result.Error) return response

        val result: RespuestaModel<Any?>? = response.getData()
        // A null body and a null modelo both give Success(null).
        return Result.Success(result?.modelo)

    }
}
