/*
 * Suspending calls for authorizations. They list categories, health services and members, send a
 * request, then view, annul or complement an existing one by its id. Each call wraps its payload
 * in RespuestaModel inside Result, so callers unwrap two layers.
 */
package repository

import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT
import com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT
import com.valmemex.common.entity.autorizaciones.CategoriasAutorizacionesModelKT
import com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT
import com.valmemex.common.entity.autorizaciones.EnvioDocumentacionModelKT
import com.valmemex.common.entity.autorizaciones.ServiciosModelKT
import com.valmemex.common.entity.autorizaciones.SocioModelKT
import com.valmemex.common.entity.autorizaciones.SolicitudAutorizacionModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel

interface AutorizacionesRepository {
    suspend fun anularAutorizacion(idAutorizacion: Int): Result<RespuestaModel<Boolean>>
    suspend fun enviarDocumentacionComplementaria(documentacion: EnvioDocumentacionModelKT): Result<RespuestaModel<Boolean>>
    suspend fun grabarAutorizacion(solicitud: SolicitudAutorizacionModelKT): Result<RespuestaModel<Boolean>>
    suspend fun obtenerSolicitudAutorizaciones(): Result<RespuestaModel<ArrayList<AutorizacionSolicitudModelKT>>>
    suspend fun obtenerCategorias(): Result<RespuestaModel<ArrayList<CategoriasAutorizacionesModelKT>>>
    /**
     * The detail payload is nullable, so a response can still carry no detail.
     */
    suspend fun obtenerDetalleAutorizacion(idAutorizacion: Int): Result<RespuestaModel<DetalleSolicitudAutorizacionModelKT?>>
    /**
     * Documents are looked up per authorization and per service, hence the two ids.
     */
    suspend fun obtenerDocumentosAutorizacion(idAutorizacion: Int, idServicio: Int): Result<RespuestaModel<ArrayList<AutorizacionesDocumentosModelKT>>>
    suspend fun obtenerServiciosSalud(): Result<RespuestaModel<ArrayList<ServiciosModelKT>>>
    suspend fun obtenerSociosAutorizacion(): Result<RespuestaModel<ArrayList<SocioModelKT>>>
    /**
     * Checks another member by number and order. It returns the SocioModel from the autorizaciones
     * package, not the SocioModelKT that obtenerSociosAutorizacion lists.
     */
    suspend fun validarOtroSocio(numeroSocio: Int, ordenSocio: Int): Result<RespuestaModel<SocioModel>>
}
