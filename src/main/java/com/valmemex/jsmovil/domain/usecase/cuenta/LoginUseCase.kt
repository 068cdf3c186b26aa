/*
 * Logs in with credentials from a string map and turns the repository's response into a typed
 * error or a Success holding the bearer-token response. The checks run in a fixed order, so the
 * first failing flag decides the error.
 */
package com.valmemex.jsmovil.domain.usecase.cuenta

import com.valmemex.common.entity.BearerTokenModel
import com.valmemex.jsmovil.datos.modelosui.login.LoginViewModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.Respuesta
import kotlinx.coroutines.CoroutineDispatcher
import repository.LoginRepository

class LoginUseCase(var loginRepository: LoginRepository,
                   dispatcher: CoroutineDispatcher) : BaseCoroutinesUseCase<Map<String, String>, Respuesta.RespuestaObjeto<BearerTokenModel>>(dispatcher) {

    override suspend fun execute(map: Map<String, String>): Result<Respuesta.RespuestaObjeto<BearerTokenModel>> {
        val loginViewModel = LoginViewModel()

        // A missing "user" or "pass" key leaves that field null, and the login is still sent.
        loginViewModel.Usuario = map["user"]
        loginViewModel.Contrasenia = map["pass"]

        val respuesta = loginRepository.login(loginViewModel)
        // Each flag is compared with false, so a null flag passes. With Resultado true and Online
        // false, the result is NoInternet even if Autenticado is also false.
        if (respuesta.getData()?.Resultado == false) {
            val e = Exception()
            return Result.Error.FatalError(e)
        }

        if (respuesta.getData()?.Online == false) {
            return Result.Error.NoInternet()
        }

        if (respuesta.getData()?.Autenticado == false) {
            return Result.Error.NoAuthenticated()
        }
        // If getData() is null, all three checks above are skipped, and this check returns
        // FatalError.
        if (respuesta.getData()?.Modelo == null) {
            val e = Exception()
            return Result.Error.FatalError(e)
        }

        val loginSuccess: Respuesta.RespuestaObjeto<BearerTokenModel> = respuesta.getData()!!
        return Result.Success(loginSuccess)
    }
}
