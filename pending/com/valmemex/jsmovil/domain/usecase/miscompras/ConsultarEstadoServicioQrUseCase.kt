/*
 * Reports whether the QR payment service is available. Any repository error is returned as it is.
 * Any other response becomes an EstadoServicioQr that holds the response's modelo as a nullable
 * Boolean together with its notification message.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras

import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import nh.MisComprasRepository
import qj.EstadoServicioQr

class ConsultarEstadoServicioQrUseCase(
    private var misComprasRepository: MisComprasRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, EstadoServicioQr>(dispatcher) {
    override suspend fun execute(params: Unit): Result<EstadoServicioQr> {
        val respuestaModel = misComprasRepository.consultarEstadoServicioQr()
        return when {
            respuestaModel is Result.Error -> respuestaModel
            else -> Result.Success(
                EstadoServicioQr(
                    respuestaModel.getData()?.modelo as Boolean?,
                    respuestaModel.getData()?.notificacion?.mensaje ?: ""
                )
            )
        }
    }

}
