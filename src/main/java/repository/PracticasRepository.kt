/*
 * Practice lookups: search with a BuscadorCodigoPracticaModel, get one practice's info by code and
 * id, and list plans. All of them give untyped service responses.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.common.entity.practicasliberadas.BuscadorCodigoPracticaModel

interface PracticasRepository {
    suspend fun buscarPracticas(params: BuscadorCodigoPracticaModel): Result<RespuestaServicioModel>
    suspend fun obtenerInfoPractica(codigoPractica: String, id: Int): Result<RespuestaServicioModel>
    suspend fun listarPlanes(): Result<RespuestaServicioModel>
}
