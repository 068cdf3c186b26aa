/*
 * Loads one practice by reading a code and an id from the params map, calling
 * PracticasRepository.obtenerInfoPractica and unwrapping Modelo from the reply as a PracticaModel.
 * Repository errors pass through unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.practicas

import com.valmemex.common.entity.practicasliberadas.PracticaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.PracticasRepository

class ObtenerInfoPracticaUseCase(
    var practicasRepositoryNew: PracticasRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Map<String, String>, PracticaModel>(dispatcher) {

    override suspend fun execute(params: Map<String, String>): Result<PracticaModel> {
        // For example, {codigoPractica=A1, id=7} calls obtenerInfoPractica("A1", 7). A missing
        // codigoPractica throws at !!. A missing id becomes the text "null", which toInt rejects
        // with NumberFormatException.
        val respuestaServicio = practicasRepositoryNew.obtenerInfoPractica(params["codigoPractica"]!!, params["id"].toString().toInt())

        return if (respuestaServicio is Result.Error) {
            respuestaServicio
        } else {
            val respuesta = respuestaServicio.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?

            val respuestaServicioObjeto = respuesta?.Modelo as PracticaModel?

            Result.Success(respuestaServicioObjeto!!)
        }
    }
}
