/*
 * Two ways to fetch countries: getPais gives an untyped service response and obtenerPaises gives a
 * typed PaisModel list.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.common.entity.domicilio.PaisModel

interface PaisRepository {
    suspend fun getPais(): Result<RespuestaServicioModel>
    suspend fun obtenerPaises(): Result<RespuestaModel<ArrayList<PaisModel>>>
}
