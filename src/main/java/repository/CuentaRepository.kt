/*
 * Password calls: change the password, or request a provisional one by email and document number
 * through ContraseniaProvisoriaModel.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import com.valmemex.common.entity.CambioContraseniaModel
import contrasenia.ContraseniaProvisoriaModel

interface CuentaRepository {
    suspend fun cambiarContrasenia(modelo: CambioContraseniaModel): Result<RespuestaModel<Any?>>
    suspend fun generarContraseniaProvisoria(modelo: ContraseniaProvisoriaModel): Result<RespuestaModel<Any?>>
}
