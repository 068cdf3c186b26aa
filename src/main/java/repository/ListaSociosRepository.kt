/*
 * Lists members by person or by member number and order. It also fetches consumptions page by
 * page, where tamanioPagina and paginaActual pick the page.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

interface ListaSociosRepository {
    suspend fun obtenerConsumos(idPersona: Int, numeroSocio: Int, numeroOrden: Int, tamanioPagina: Int, paginaActual: Int): Result<RespuestaServicioModel>
    suspend fun obtenerListaSocios(numeroSocio: Int, numeroOrden: Int): Result<RespuestaServicioModel>
    suspend fun getListaSocios(idPersona: Int): Result<RespuestaServicioModel>
}
