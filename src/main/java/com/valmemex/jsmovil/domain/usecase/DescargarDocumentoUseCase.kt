/*
 * Downloads a document by passing the UI model's url and file name to the downloads repository,
 * with the base class running the work on the dispatcher.
 */
package com.valmemex.jsmovil.domain.usecase

import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import kotlinx.coroutines.CoroutineDispatcher
import repository.DescargasRepository
import java.io.InputStream

class DescargarDocumentoUseCase(
    private val repository: DescargasRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<DescargasModelUi, InputStream?>(dispatcher) {
    override suspend fun execute(parameters: DescargasModelUi): Result<InputStream?> {
        val result = repository.descargar(
            url = parameters.url,
            nombreArchivo = parameters.nombreArchivo
        )
        // Any non-error result is rewrapped as Success with its data, which may be null, while
        // errors are returned unchanged.
        return if (result !is Result.Error) Result.Success(result.getData()) else result
    }
}
