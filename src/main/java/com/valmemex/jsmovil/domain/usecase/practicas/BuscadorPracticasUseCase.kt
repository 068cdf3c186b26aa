/*
 * Searches practices through PracticasRepository.buscarPracticas and returns the reply as a Result
 * holding an ArrayList of BuscadorPracticaModel. A repository Error is returned unchanged.
 * Otherwise the payload is cast to RespuestaServicioObjeto, and its Modelo is cast to the list.
 */
package com.valmemex.jsmovil.domain.usecase.practicas

import com.valmemex.common.entity.practicasliberadas.BuscadorCodigoPracticaModel
import com.valmemex.common.entity.practicasliberadas.BuscadorPracticaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.PracticasRepository

class BuscadorPracticasUseCase(
    var practicasRepositoryNew: PracticasRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<BuscadorCodigoPracticaModel, ArrayList<BuscadorPracticaModel>>(dispatcher) {

    override suspend fun execute(params: BuscadorCodigoPracticaModel): Result<ArrayList<BuscadorPracticaModel>> {
        val respuestaServicio = practicasRepositoryNew.buscarPracticas(params)

        // The repository's Error is passed on as is, without being wrapped again.
        return if (respuestaServicio is Result.Error) {
            respuestaServicio
        } else {
            // The list cast checks only the ArrayList class, not the element type. A null reply or
            // a null Modelo reaches the !! below and throws NullPointerException instead of
            // producing an Error.
            val respuesta = respuestaServicio.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?

            val respuestaServicioObjeto = respuesta?.Modelo as ArrayList<BuscadorPracticaModel>?

            Result.Success(respuestaServicioObjeto!!)
        }
    }
}
