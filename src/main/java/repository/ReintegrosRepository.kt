/*
 * Suspending calls for reimbursements. They check a receipt for duplicates, save a receipt
 * request, send documentation or a query, read form data and yearly summary periods, and list a
 * member's reimbursements.
 */
package repository

import com.valmemex.common.entity.reintegros.ComprobanteReintegroDuplicadoModel
import com.valmemex.common.entity.reintegros.ReintegrosEnvioConsultaModel
import com.valmemex.common.entity.reintegros.ReintegrosGrabarSolicitudComprobanteModel
import com.valmemex.common.entity.reintegros.ReintegrosInfoAltaModel
import com.valmemex.common.entity.reintegros.ReintegrosModel
import com.valmemex.common.entity.reintegros.ReintegrosReclamoEnvioDocumentacionModel
import com.valmemex.common.entity.reintegros.RespuestaComprobanteReintegroDuplicadoModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel

interface ReintegrosRepository {
    /**
     * The duplicate check answers with its own model, unlike the Boolean answers of the three
     * calls that send or save data.
     */
    suspend fun comprobarDuplicidad(comprobante: ComprobanteReintegroDuplicadoModel): Result<RespuestaModel<RespuestaComprobanteReintegroDuplicadoModel>>
    suspend fun enviarDocumentacion(documentacion: ReintegrosReclamoEnvioDocumentacionModel): Result<RespuestaModel<Boolean>>
    suspend fun enviarConsulta(consulta: ReintegrosEnvioConsultaModel): Result<RespuestaModel<Boolean>>
    suspend fun grabarSolicitudComprobante(solicitud: ReintegrosGrabarSolicitudComprobanteModel): Result<RespuestaModel<Boolean>>
    suspend fun obtenerInfoAlta(): Result<RespuestaModel<ReintegrosInfoAltaModel>>
    /**
     * The periods come back as plain Int values.
     */
    suspend fun obtenerPeriodosResumenAnual(): Result<RespuestaModel<ArrayList<Int>>>
    /**
     * Member number, order and person id are all passed as Strings.
     */
    suspend fun obtenerReintegros(numeroSocio: String, ordenSocio: String, idPersona: String): Result<RespuestaModel<ArrayList<ReintegrosModel>>>
}
