/*
 * Wraps a subclass's flow so that an upstream exception ends the stream with one
 * Result.Error.FatalError emission, and runs that upstream work on the injected dispatcher.
 */
package com.valmemex.jsmovil.domain.usecase

import com.valmemex.jsmovil.domain.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * P: Parametro y R: Respuesta.
 */
abstract class BaseFlowUseCase<P, R>(private val coroutineDispatcher: CoroutineDispatcher) {
    /**
     * flowOn comes after catch, so the FatalError emission also happens on the dispatcher.
     */
    operator fun invoke(parameters: P): Flow<Result<R>> = execute(parameters)
        .catch { emit(Result.Error.FatalError(it)) }
        .flowOn(coroutineDispatcher)

    protected abstract fun execute(parameters: P): Flow<Result<R>>

}
