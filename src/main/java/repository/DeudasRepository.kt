/*
 * Suspending debt calls: active and payment slips, debt concepts, delinquency state, interest
 * calculation, saving a slip and downloading a file by id. Most of them return the untyped
 * RespuestaServicioModel.
 */
package repository

import com.valmemex.common.entity.CalculoInteresesModel
import com.valmemex.common.entity.GuardarBoletaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

interface DeudasRepository {
    suspend fun buscarBoletasActivas(): Result<RespuestaServicioModel>
    suspend fun consultarBoletasPago(parametro: Boolean): Result<RespuestaServicioModel>
    suspend fun consultarConceptosDeuda(): Result<RespuestaServicioModel>
    suspend fun consultarEstadoMoroso(): Result<RespuestaServicioModel>
    suspend fun consultarIntereses(calculo: CalculoInteresesModel): Result<RespuestaServicioModel>
    /**
     * This is the only call that yields a plain String rather than a response model.
     */
    suspend fun descargarArchivo(id: Int): Result<String>
    suspend fun guardarBoleta(boleta: GuardarBoletaModel): Result<RespuestaServicioModel.RespuestaServicioObjeto<*>>
}
