/*
 * Fetches the RecetaModel list from RecetaRepository.obtenerRecetas, which takes no input, and
 * checks the reply's exito flag. It then converts each item to RecetaUi with toRecetaModelUi.
 * Repository errors are returned unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.recetaelectronica

import com.valmemex.common.entity.recetaelectronica.RecetaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import recetasui.RecetaUi
import repository.RecetaRepository

class ObtenerRecetasUseCase(
    private val recetaRepository: RecetaRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ArrayList<RecetaUi>>(dispatcher) {

    override suspend fun execute(params: Unit): Result<ArrayList<RecetaUi>> {
        val respuestaServicio = recetaRepository.obtenerRecetas()

        return if (respuestaServicio is Result.Error) {
            respuestaServicio
        } else {
            // Only exito == true continues. A false flag, a null flag or a missing reply yields
            // FatalError with a bare Throwable.
            if ((respuestaServicio.getData() as RespuestaModel<*>?)?.exito == true) {
                val respuesta = respuestaServicio.getData() as RespuestaModel<*>?

                val paresponse = respuesta?.modelo?.let { it as ArrayList<RecetaModel>? }

                // A null modelo gives an empty list rather than an error. Three RecetaModel items
                // give an ArrayList of three RecetaUi in the same order.
                Result.Success(paresponse?.map { it.toRecetaModelUi() }?.toCollection(ArrayList()) ?: arrayListOf())
            } else {
                Result.Error.FatalError(Throwable())
            }
        }
    }
}
