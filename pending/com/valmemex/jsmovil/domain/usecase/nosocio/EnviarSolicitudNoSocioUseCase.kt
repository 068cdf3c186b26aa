/*
 * Sends a NoSociosModel request through the repository and turns its reply into a Result. Errors
 * pass through unchanged, and any other response is rewrapped as a Success that carries the data
 * taken out with getData.
 */
package com.valmemex.jsmovil.domain.usecase.nosocio

import com.valmemex.common.entity.nosocio.NoSociosModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import nosociorepository.NoSocioRepository
import nosociorepository.NoSocioRepositoryImpl

class EnviarSolicitudNoSocioUseCase(var noSocioRepository: NoSocioRepository, dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<NoSociosModel, Any>(dispatcher) {

    /**
     * The no-argument constructor builds its own NoSocioRepositoryImpl and uses the Main
     * dispatcher.
     */
    constructor() : this(NoSocioRepositoryImpl(), Dispatchers.Main)

    override suspend fun execute(param: NoSociosModel): Result<Any> {
        val response = noSocioRepository.enviarSolicitud(param)
        return when (response) {
            is Result.Error -> response
            else -> Result.Success(getData(response))
        }
    }
}
