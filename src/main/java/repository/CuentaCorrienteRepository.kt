/*
 * Reads a given count of account statements, or the detail of one statement by account, member,
 * year and month.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

interface CuentaCorrienteRepository {
    suspend fun getResumenes(cantidad: Int): Result<RespuestaServicioModel>
    suspend fun getDetalleResumen(idCuenta: Int, idSocio: Int, anio: Int, mes: Int): Result<RespuestaServicioModel>
}
