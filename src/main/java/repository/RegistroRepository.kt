/*
 * Registers a user from a RegistroModel and answers with a RespuestaRegistroModel inside
 * RespuestaModel.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import com.valmemex.common.entity.registro.RegistroModel
import com.valmemex.common.entity.registro.RespuestaRegistroModel

interface RegistroRepository {
    suspend fun registrar(registro: RegistroModel): Result<RespuestaModel<RespuestaRegistroModel>>
}
