/*
 * Fetches the list of requests and returns only the solicitudes list from the management data in
 * the service response. Network and fatal errors are passed straight back. Other responses are
 * unpacked through RespuestaServicioObjeto and then DatosGestionSolicitudesModel.
 */
package com.valmemex.jsmovil.domain.usecase.gestionsolicitudes

import com.valmemex.common.entity.solicitudes.DatosGestionSolicitudesModel
import com.valmemex.common.entity.solicitudes.SolicitudSocioModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.SolicitudesRepository

class ListaSolicitudesUseCase(
    var solicitudesRepository: SolicitudesRepository,
    var dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ArrayList<SolicitudSocioModel>>(dispatcher) {

    override suspend fun execute(params: Unit): Result<ArrayList<SolicitudSocioModel>> {
        val respuesta = solicitudesRepository.obtenerSolicitudes()

        // There is an early return only for NoInternet and FatalError. Any other response
        // continues to the unpacking below.
        when (respuesta) {
            is Result.Error.NoInternet,
            is Result.Error.FatalError -> {
                return respuesta
            }
            else -> {}
        }
        // The first cast checks that Modelo is present as management data. The payload is then
        // unpacked a second time to reach its solicitudes, and a missing Modelo gives an empty
        // list.
        return if ((respuesta.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?)?.Modelo as DatosGestionSolicitudesModel? != null) {
            val solicitudes = (respuesta.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?)?.let { respuestaService ->
                (respuestaService.Modelo as DatosGestionSolicitudesModel?)?.let { respuestaDatos ->
                    respuestaDatos.solicitudes
                }
            }
            Result.Success(solicitudes!!)
        } else {
            Result.Success(arrayListOf())
        }
    }
}
