/*
 * Lists the localities of a province by its id as a typed LocalidadModel list.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import com.valmemex.common.entity.domicilio.LocalidadModel

interface LocalidadesPorProvinciaRepository {
    suspend fun obtenerLocalidades(provinciaId: Int): Result<RespuestaModel<ArrayList<LocalidadModel>>>
}
