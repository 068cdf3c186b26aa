/*
 * Fetches the claim questions from the claims repository and ignores the input parameter, so
 * callers may pass null.
 */
package com.valmemex.jsmovil.domain.usecase.reclamos

import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.ReclamosRepository

class ObtenerPreguntasReclamoUseCase
constructor(
    val reclamosRepository: ReclamosRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Any?, Any?>(dispatcher) {

    // Both type parameters are Any?, so the caller must cast the returned data itself.
    override suspend fun execute(params: Any?): Result<Any?> {
        return reclamosRepository.obtenerPreguntas()
    }
}
