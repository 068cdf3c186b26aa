/*
 * Looks up a merchant for QR payment with the caller's query map and turns a successful response
 * into a UI model with its instalments. A response counts as found only when exito is true and
 * modelo is non-null. Otherwise, the service's notification text, or a fixed message, becomes a
 * FatalError.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras

import com.valmemex.common.entity.pagoqr.ComercioPagoQrModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import nh.MisComprasRepository
import qj.ComercioQrModelUi

class ConsultarComercioPagoQrUseCase(
    private var misComprasRepository: MisComprasRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Map<String, String?>, ComercioQrModelUi?>(dispatcher) {
    override suspend fun execute(map: Map<String, String?>): Result<ComercioQrModelUi?> {
        val respuestaModel = misComprasRepository.consultarComercioPagoQr(map)
        return when {
            // Repository errors are passed through as they are, without building a message.
            respuestaModel is Result.Error -> respuestaModel
            respuestaModel.getData()?.exito == true
                    && respuestaModel.getData()?.modelo as ComercioPagoQrModel? != null ->
                Result.Success((respuestaModel.getData()?.modelo as ComercioPagoQrModel?)
                    ?.toComercioQrModelUi())
            else -> Result.Error.FatalError(
                Throwable(
                    message = respuestaModel.getData()?.notificacion?.mensaje
                        ?: "Comercio no adherido."
                )
            )
        }
    }
}
