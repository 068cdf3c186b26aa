/*
 * Lists requests and annuls one by its numeric id. Both give untyped service responses.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

interface SolicitudesRepository {
    suspend fun anularSolicitud(solicitudId: Int): Result<RespuestaServicioModel>
    suspend fun obtenerSolicitudes(): Result<RespuestaServicioModel>
}
