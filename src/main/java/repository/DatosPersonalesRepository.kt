/*
 * Suspending calls for a person's contact data. They read personal data, addresses, emails and
 * phones along with their type lists, look up address options, and send updates. Per-person reads
 * take idPersona as a String, and updates take whole model objects rather than single fields.
 */
package repository

import com.valmemex.common.entity.datospersonales.DatoPersonalModel
import com.valmemex.common.entity.datospersonales.TipoContactoTelefonoModel
import com.valmemex.common.entity.datospersonales.domicilios.ActualizarDomicilioModel
import com.valmemex.common.entity.datospersonales.domicilios.DomicilioSocioModelKotlin
import com.valmemex.common.entity.datospersonales.domicilios.OpcionMerlinModel
import com.valmemex.common.entity.datospersonales.emails.ActualizacionMailPersonaModel
import com.valmemex.common.entity.datospersonales.emails.EmailPersonaModel
import com.valmemex.common.entity.datospersonales.emails.MailRegistroModel
import com.valmemex.common.entity.datospersonales.telefonos.ActualizacionTelefonoPersonaModel
import com.valmemex.common.entity.datospersonales.telefonos.TelefonoPersonaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import model.MensajesLeidosModel

interface DatosPersonalesRepository {
    suspend fun getDatosPersonales(idPersona: String, numeroSocio: String): Result<RespuestaModel<DatoPersonalModel>>
    suspend fun getDomicilios(idPersona: String): Result<RespuestaModel<ArrayList<DomicilioSocioModelKotlin>>>
    suspend fun getMails(parametros: HashMap<String, String>): Result<RespuestaModel<EmailPersonaModel>>
    suspend fun getTelefonos(idPersona: String): Result<RespuestaModel<ArrayList<TelefonoPersonaModel>>>
    /**
     * Email types come back as TipoContactoTelefonoModel, the same type the address categories
     * use.
     */
    suspend fun getTiposMail(): Result<RespuestaModel<ArrayList<TipoContactoTelefonoModel>>>
    suspend fun getTiposContactos(): Result<RespuestaModel<Any?>>
    suspend fun getTiposTelefonos(): Result<RespuestaModel<Any?>>
    /**
     * Takes the four address parts separately, the same ones OpcionesMerlinParams holds, and
     * returns an untyped payload. obtenerOpcionesMerlin instead takes a whole OpcionMerlinModel
     * and returns a typed list.
     */
    suspend fun getOpcionesMerlin(calle: String, numero: String, codigoPostal: String, nombreLocalidad: String): Result<RespuestaModel<Any?>>
    suspend fun obtenerOpcionesMerlin(opcion: OpcionMerlinModel): Result<RespuestaModel<ArrayList<OpcionMerlinModel>>>
    suspend fun obtenerCategoriasDomicilio(): Result<RespuestaModel<ArrayList<TipoContactoTelefonoModel>>>
    /**
     * The singular and plural address updates take the same model but return different types:
     * RespuestaServicioModel here and RespuestaModel in actualizarDomicilios.
     */
    suspend fun actualizarDomicilio(modelo: ActualizarDomicilioModel): Result<RespuestaServicioModel>
    suspend fun actualizarDomicilios(modelo: ActualizarDomicilioModel): Result<RespuestaModel<Any?>>
    suspend fun actualizarMailRegistro(modelo: MailRegistroModel): Result<RespuestaModel<Any?>>
    suspend fun actualizarMailsContacto(modelo: ActualizacionMailPersonaModel): Result<RespuestaModel<Any>>
    suspend fun actualizarTelefonos(modelo: ActualizacionTelefonoPersonaModel): Result<RespuestaModel<Any>>
    /**
     * Answers with MensajesLeidosModel, which is an alias of RespuestaModel<Any?>.
     */
    suspend fun marcarMensajesLeidos(idPersona: String): Result<MensajesLeidosModel>
}
