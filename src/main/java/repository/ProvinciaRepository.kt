/*
 * Lists the provinces of a country by its id as a typed ProvinciaModel list.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import com.valmemex.common.entity.domicilio.ProvinciaModel

interface ProvinciaRepository {
    suspend fun obtenerProvincias(paisId: Int): Result<RespuestaModel<ArrayList<ProvinciaModel>>>
}
