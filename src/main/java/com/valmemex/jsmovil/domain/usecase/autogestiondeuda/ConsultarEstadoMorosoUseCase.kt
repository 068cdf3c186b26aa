/*
 * Reads an EstadoMorosoModel from DeudasRepository and hands back the Modelo taken from the
 * service envelope.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda

import com.valmemex.common.entity.autogestiondeuda.EstadoMorosoModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto
import kotlinx.coroutines.CoroutineDispatcher
import repository.DeudasRepository

class ConsultarEstadoMorosoUseCase(
    var deudasRepository: DeudasRepository,
    var dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<Unit, EstadoMorosoModel?>(dispatcher) {

    override suspend fun execute(params: Unit): Result<EstadoMorosoModel?> {
        val result = deudasRepository.consultarEstadoMoroso()
        // Only Error passes through; anything else becomes Success, and a missing data object or
        // Modelo yields Success(null) rather than a failure, so callers must handle a null state.
        return when (result) {
            is Result.Error -> result
            else -> Result.Success((result.getData() as RespuestaServicioObjeto<EstadoMorosoModel>?)?.Modelo)
        }
    }
}
