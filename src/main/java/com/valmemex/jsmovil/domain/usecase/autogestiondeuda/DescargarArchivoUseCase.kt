/*
 * Passes a numeric id to DeudasRepository.descargarArchivo and returns its String result
 * unchanged, using the dispatcher given to BaseCoroutinesUseCase.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda

import android.util.Log
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.DeudasRepository

class DescargarArchivoUseCase(
    var autogestionDeDeudasRepository: DeudasRepository,
    var dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Int, String>(dispatcher) {
    override suspend fun execute(id: Int): Result<String> {
        Log.d(ConsultarBoletasPagoUseCase.TAG, "execute")
        // Nothing is unwrapped here because the repository already returns a typed Result,
        // including any Error.
        return autogestionDeDeudasRepository.descargarArchivo(id)
    }
}
