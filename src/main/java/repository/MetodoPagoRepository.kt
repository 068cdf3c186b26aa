/*
 * Sends one payment from a PagarModel. The answer is a service object whose payload type is
 * unknown.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.common.presentation.metodopago.entity.PagarModel

interface MetodoPagoRepository {
    suspend fun pagar(model: PagarModel): Result<RespuestaServicioModel.RespuestaServicioObjeto<*>>
}
