/*
 * Sends a suggestion through the repository and returns the outcome as a Result with an untyped
 * payload, run on the dispatcher given to BaseCoroutinesUseCase.
 */
package com.valmemex.jsmovil.domain.usecase.contacto

import com.valmemex.contacto.sugerencia.entity.SugerenciaModel
import com.valmemex.contacto.sugerencia.repository.FakeSugerenciaRepository
import com.valmemex.contacto.sugerencia.repository.SugerenciaRepository
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class EnviarSugerenciaUseCase (var sugerenciaReposiroty: SugerenciaRepository, dispatcher: CoroutineDispatcher) : BaseCoroutinesUseCase<SugerenciaModel, Any?>(dispatcher) {

    //Usa el repositorio de prueba en el hilo principal
    constructor() : this(FakeSugerenciaRepository(), Dispatchers.Main)

    override suspend fun execute(parameters: SugerenciaModel): Result<Any?> {
        val emptyObject = sugerenciaReposiroty.enviarSugerencia(parameters)
        // A repository error goes back unchanged, so the caller keeps the same error subtype. Any
        // other result is rewrapped as Success with its data, which may be null.
        return if (emptyObject is Result.Error) {
            emptyObject
        } else {
            Result.Success(emptyObject.getData())
        }
    }
}
