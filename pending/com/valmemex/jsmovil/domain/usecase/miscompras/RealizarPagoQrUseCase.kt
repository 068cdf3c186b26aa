/*
 * Submits a QR payment for the logged-in person and returns the id the service reports back. The
 * CalculoInteresQr input is mapped by toTransaccionPagoQrModel, stamped with the person id as
 * titular, and sent through realizarPago. A success counts only when the response has exito true
 * and a modelo. Otherwise its notification message, or a fixed Spanish fallback, becomes a
 * FatalError.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras

import al.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.pagoqr.TransaccionPagoQrModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import nh.MisComprasRepository
import qj.CalculoInteresQr

class RealizarPagoQrUseCase(
    private var misComprasRepository: MisComprasRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<CalculoInteresQr, Long>(dispatcher) {

    override suspend fun execute(parameters: CalculoInteresQr): Result<Long> {
        val idPersona = accountManager.idPersona()?.toInt()
            ?: return Result.Error.FatalError(Resources.NotFoundException())
        // The mapper leaves titular unset, so it must be filled here before the model is sent.
        val pagoQrModel = parameters.toTransaccionPagoQrModel().apply { titular = idPersona }

        var result = misComprasRepository.realizarPago(pagoQrModel)

        if (result !is Result.Error) {
            // Both conditions are needed: exito null or false fails, and exito true with modelo
            // null also takes the error branch.
            result = if (result.getData<RespuestaModel>()?.exito == true && result.getData<RespuestaModel>()?.modelo != null) {
                Result.Success(result.getData<RespuestaModel>()?.modelo as Long?)
            } else {
                // The service's own notification text is preferred, so the caller can show it to
                // the user.
                Result.Error.FatalError(
                    Throwable(
                        result.getData<RespuestaModel>()?.notificacion?.mensaje
                            ?: "Ha ocurrido un error al procesar su pago."
                    )
                )
            }
        }

        return result
    }
}

/**
 * Missing cuota, plazo or comercio become -1 (-1L for the plazo id), and tipoCuota is always -1.
 * For example, with plazo null, plazo, duracionPlazo and cuotasPlazo are all -1.
 */
fun CalculoInteresQr.toTransaccionPagoQrModel(): TransaccionPagoQrModel =
    TransaccionPagoQrModel(
        monto = importe,
        cuota = cuota?.id ?: -1,
        tipoCuota = -1,
        plazo = plazo?.id ?: -1L,
        duracionPlazo = plazo?.duracion ?: -1,
        cuotasPlazo = plazo?.numero ?: -1,
        comercioId = comercio?.id ?: -1
    )
