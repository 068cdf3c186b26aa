package com.valmemex.jsmovil.domain.usecase

import com.valmemex.jsmovil.domain.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * P: Parametro y R: Respuesta.
 */
abstract class BaseCoroutinesUseCase<in P, out R>(
    private val coroutineDispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(parameters: P): Result<R> {
        // Any exception from execute or the dispatcher switch, other than
        // cancellation, is returned as Result.Error.FatalError instead of
        // reaching the caller.
        return try {
            // Moving all use case's executions to the injected dispatcher
            withContext(coroutineDispatcher) {
                execute(parameters)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Error.FatalError(e)
        }
    }

    protected abstract suspend fun execute(parameters: P): Result<R>
}
