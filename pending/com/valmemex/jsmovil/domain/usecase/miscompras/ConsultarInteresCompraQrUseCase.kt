/*
 * Asks the repository for the interest on a QR purchase, after mapping the input with
 * toCalculoInteresesQrModel, and returns that interest as a Double.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras

import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import model.CalculoInteresQr
import repository.MisComprasRepository

class ConsultarInteresCompraQrUseCase(
    private var misComprasRepository: MisComprasRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<CalculoInteresQr, Double?>(dispatcher) {

    override suspend fun execute(parameter: CalculoInteresQr): Result<Double?> {
        misComprasRepository.consultarInteresesCompra(parameter.toCalculoInteresesQrModel())
            .run {
                return when (this) {
                    is Result.Error -> this
                    else -> {
                        // Success needs exito to be true and the modelo to be a non-null Double.
                        // Any other outcome, such as exito true with a null modelo, becomes a
                        // FatalError wrapping an empty Throwable, while a repository error passes
                        // through unchanged.
                        if (getData()?.exito == true && getData()?.modelo as Double? != null) Result.Success(
                            getData()?.modelo as Double?
                        ) else Result.Error.FatalError(
                            Throwable()
                        )
                    }
                }
            }
    }

}
