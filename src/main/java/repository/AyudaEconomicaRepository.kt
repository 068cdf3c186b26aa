/*
 * Suspending calls behind economic aid. They compute an installment, list active aids, check and
 * request immediate aid, request aid, and register or fetch a bank account and its branches.
 */
package repository

import com.valmemex.common.entity.ayudaseconomicas.AyudaEconomicaModelkt
import com.valmemex.common.entity.ayudaseconomicas.CondicionAyudaInmediataModelkt
import com.valmemex.common.entity.ayudaseconomicas.SolicitudAyudaEconomicaModelkt
import com.valmemex.common.entity.ayudaseconomicas.cbu.CbuModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel

interface AyudaEconomicaRepository {
    /**
     * Takes the amount, rate and installment count, the same three values CalculoMontoParams
     * carries. The result payload is untyped.
     */
    suspend fun calcularMontoCuota(monto: Double, tasa: Double, cuotas: Int): Result<RespuestaModel<Any?>>
    suspend fun obtenerAyudasActivas(idPersona: String): Result<RespuestaModel<Any?>>
    suspend fun pedidoAyudaInmediata(idPersona: String): Result<RespuestaModel<CondicionAyudaInmediataModelkt>>
    suspend fun solicitarAyuda(solicitud: SolicitudAyudaEconomicaModelkt): Result<RespuestaModel<AyudaEconomicaModelkt>>
    suspend fun grabarNuevaCuenta(parametros: HashMap<String, String>): Result<RespuestaModel<CbuModelkt>>
    suspend fun obtenerCuentaBancaria(): Result<RespuestaModel<Any?>>
    suspend fun obtenerSucursales(parametro: String): Result<RespuestaModel<Any?>>
}
