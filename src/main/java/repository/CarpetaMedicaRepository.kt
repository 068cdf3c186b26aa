/*
 * Suspending calls over a medical folder owned by one person. They fetch documents, health history
 * and user permission, share or delete an index, delete a document, send history and ask for
 * storage space. Five of the calls answer with EstadoActualAlmacenamientoModelkt.
 */
package repository

import com.valmemex.common.entity.carpetamedica.CarpetaMedicaModelkt
import com.valmemex.common.entity.carpetamedica.EliminarCompartirIndiceModelkt
import com.valmemex.common.entity.carpetamedica.EliminarDocumentoModelkt
import com.valmemex.common.entity.carpetamedica.EstadoActualAlmacenamientoModelkt
import com.valmemex.common.entity.carpetamedica.HistorialSaludEnvioModel
import com.valmemex.common.entity.carpetamedica.HistorialSaludModelkt
import com.valmemex.common.entity.carpetamedica.PermisoUsuarioHCModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel

interface CarpetaMedicaRepository {
    /**
     * Blocking takes an open parameter map and answers with RespuestaModel<Any>, not the nullable
     * Any? used elsewhere.
     */
    suspend fun bloquearHistoriaClinica(parametros: HashMap<String, String>): Result<RespuestaModel<Any>>
    /**
     * Sharing and deleting an index take the same model type.
     */
    suspend fun compartirIndice(modelo: EliminarCompartirIndiceModelkt): Result<RespuestaModel<EstadoActualAlmacenamientoModelkt>>
    suspend fun eliminarDocumento(modelo: EliminarDocumentoModelkt): Result<RespuestaModel<EstadoActualAlmacenamientoModelkt>>
    suspend fun eliminarIndice(modelo: EliminarCompartirIndiceModelkt): Result<RespuestaModel<EstadoActualAlmacenamientoModelkt>>
    suspend fun enviarHistorialSalud(modelo: HistorialSaludEnvioModel): Result<RespuestaModel<EstadoActualAlmacenamientoModelkt>>
    suspend fun obtenerDocumentos(parametros: HashMap<String, String>): Result<RespuestaModel<CarpetaMedicaModelkt>>
    /**
     * History is read by member number and order and also by owning person, so three ids are
     * needed.
     */
    suspend fun obtenerHistorialSalud(numeroSocio: Int, ordenSocio: Int, idPersonaPropietaria: Int): Result<RespuestaModel<HistorialSaludModelkt>>
    suspend fun obtenerPermisoUsuarioHC(idPersonaPropietaria: Int): Result<RespuestaModel<PermisoUsuarioHCModel>>
    suspend fun solicitarEspacioAlmacenamiento(idPersonaPropietaria: Int): Result<RespuestaModel<EstadoActualAlmacenamientoModelkt>>
}
