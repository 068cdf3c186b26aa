/*
 * Fetches every plan with PracticasRepository.listarPlanes, which takes no input, and returns them
 * as an ArrayList of PlanModel in Result.Success. A repository Error is returned as it is.
 */
package com.valmemex.jsmovil.domain.usecase.practicas

import com.valmemex.common.entity.practicasliberadas.PlanModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.PracticasRepository

class ObtenerListadoPlanesUseCase(
    var practicasRepositoryNew: PracticasRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ArrayList<PlanModel>>(dispatcher) {

    override suspend fun execute(params: Unit): Result<ArrayList<PlanModel>> {
        val respuestaServicio = practicasRepositoryNew.listarPlanes()

        return if (respuestaServicio is Result.Error) {
            respuestaServicio
        } else {
            // Success needs a RespuestaServicioObjeto whose Modelo is an ArrayList. If either one
            // is null, the !! below throws NullPointerException instead of producing an Error.
            val respuesta = respuestaServicio.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?

            val respuestaServicioObjeto = respuesta?.Modelo as ArrayList<PlanModel>?

            Result.Success(respuestaServicioObjeto!!)
        }
    }
}
