/*
 * Forwards a claim to the claims repository and returns its result unchanged, typed as a response
 * that carries a Long.
 */
package com.valmemex.jsmovil.domain.usecase.reclamos

import com.valmemex.common.entity.reclamos.ReclamoConsumoModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.ReclamosRepository

class EnviarReclamoUseCase
constructor(
    val reclamosRepository: ReclamosRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<ReclamoConsumoModelkt, RespuestaModel<Long>>(dispatcher) {

    // No validation or mapping happens here, so any error Result from enviarReclamo reaches the
    // caller as is.
    override suspend fun execute(reclamo: ReclamoConsumoModelkt): Result<RespuestaModel<Long>> {
        return reclamosRepository.enviarReclamo(reclamo)
    }
}
