/*
 * Validates another partner by passing the number and order from a ParametroSocio straight to the
 * repository. The repository's Result is returned with its RespuestaModel wrapper kept, and no
 * account check is made first.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones

import com.valmemex.autorizaciones.entity.ParametroSocio
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.AutorizacionesRepository

class ValidarOtroSocioUseCase(
        private val autorizacionesRepository: AutorizacionesRepository,
        dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<ParametroSocio, RespuestaModel<SocioModel>>(dispatcher) {
    override suspend fun execute(parameters: ParametroSocio): Result<RespuestaModel<SocioModel>> {
        // The two ints are forwarded in this order, number first and order second, with no range
        // check here.
        val numeroSocio: Int = parameters.numeroSocio
        val ordenSocio: Int = parameters.ordenSocio

        return autorizacionesRepository.validarOtroSocio(numeroSocio, ordenSocio)
    }
}
