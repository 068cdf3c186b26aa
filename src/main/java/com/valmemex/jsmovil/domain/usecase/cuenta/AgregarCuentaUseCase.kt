/*
 * Adds an account through ServicioCuenta and wraps the service's response object in a Result, run
 * on the dispatcher given to BaseCoroutinesUseCase.
 */
package com.valmemex.jsmovil.domain.usecase.cuenta

import com.valmemex.common.entity.BearerTokenModel
import com.valmemex.jsmovil.datos.modelosui.login.LoginViewModel
import com.valmemex.jsmovil.datos.servicios.ServicioCuenta
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.Respuesta
import kotlinx.coroutines.CoroutineDispatcher

class AgregarCuentaUseCase(var servicioCuenta: ServicioCuenta,
                           dispatcher: CoroutineDispatcher) : BaseCoroutinesUseCase<LoginViewModel, Respuesta.RespuestaObjeto<BearerTokenModel>>(dispatcher) {

    override suspend fun execute(parameters: LoginViewModel): Result<Respuesta.RespuestaObjeto<BearerTokenModel>> {
        // There is no error branch: every response comes back as Success, so flags inside the
        // response object, such as Resultado, are left for the caller to check.
        val respuesta = servicioCuenta.AgregarCuenta(parameters)
        return Result.Success(respuesta)
    }
}
