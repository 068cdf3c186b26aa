/*
 * Registers this device's push token with the server. The caller supplies the person id, and the
 * current user and the token from PushNotificationManager are added to the request map sent
 * through the repository. An error result is returned unchanged. Otherwise the response's modelo
 * boolean becomes the Success value, after logging success or failure.
 */
package com.valmemex.jsmovil.domain.usecase.perfil

import android.util.Log
import com.valmemex.jsmovil.JsMovil
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import push.PushNotificationManager
import repository.GcmRepository

class RegistrarDispositivoGCMUseCase(
    private val repository: GcmRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<String, Boolean?>(dispatcher) {
    override suspend fun execute(parameters: String): Result<Boolean?> {
        val idDeviceGcm = PushNotificationManager.getToken()
        val parametros = hashMapOf(
            "Usuario" to JsMovil.getUsuario(),
            "IdPersona" to parameters,
            "RegistrationId" to idDeviceGcm
        )
        Log.i(PushNotificationManager.getTag(), "EnviarRegistroFCM: usando token: $idDeviceGcm")

        val result = repository.registrarDispositivo(parametros)
        if(result is Result.Error){
            return result
        }

        val data = result.getData()
        // The !! throws NullPointerException when the data or its modelo is null, so a success
        // without a model never reaches the return.
        val isCorrecto = data?.modelo!!
        if (isCorrecto) {
            Log.i(PushNotificationManager.getTag(), "Exito Registro FCM: usando token: $idDeviceGcm")
        } else {
            Log.i(PushNotificationManager.getTag(), "Fallo Registro FCM: exception: ${data?.mensaje}")
        }
        return Result.Success(data = isCorrecto)
    }
}
