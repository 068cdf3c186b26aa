/*
 * Fetches one detail record for the string given as params and checks the reply's exito flag. It
 * then maps the DetalleRecetaModel into a DetalleRecetaUi through toDetalleRecetaModelUi.
 * Repository errors pass through, and a reply whose exito is not true becomes FatalError.
 */
package com.valmemex.jsmovil.domain.usecase.recetaelectronica

import com.valmemex.common.entity.recetaelectronica.DetalleRecetaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import recetasui.DetalleRecetaUi
import repository.RecetaRepository

class ObtenerDetalleRecetaUseCase(
    private val recetaRepository: RecetaRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<String, DetalleRecetaUi?>(dispatcher) {

    override suspend fun execute(params: String): Result<DetalleRecetaUi?> {
        val respuestaServicio = recetaRepository.obtenerDetalleReceta(params)

        return if (respuestaServicio is Result.Error) {
            respuestaServicio
        } else {
            // exito must be exactly true. A false flag, a null flag or a null reply all fall to
            // the FatalError branch, which carries a bare Throwable with no message.
            if ((respuestaServicio.getData() as RespuestaModel<*>?)?.exito == true) {
                val respuesta =
                    respuestaServicio.getData() as RespuestaModel<*>?

                val paresponseModel =
                    respuesta?.modelo?.let { it -> { it as DetalleRecetaModel? }.invoke() }

                Result.Success(paresponseModel?.toDetalleRecetaModelUi())
            } else {
                Result.Error.FatalError(Throwable())
            }
        }
    }
}
