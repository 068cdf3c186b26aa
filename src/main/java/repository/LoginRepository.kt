/*
 * Logs in from a LoginViewModel and yields a bearer token inside Respuesta.RespuestaObjeto.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.common.entity.BearerTokenModel
import com.valmemex.jsmovil.datos.modelosui.login.LoginViewModel
import com.valmemex.networkservices.models.respuesta.Respuesta

interface LoginRepository {
    suspend fun login(loginViewModel: LoginViewModel): Result<Respuesta.RespuestaObjeto<BearerTokenModel>>
}
