/*
 * Records acceptance of the terms and conditions for the current person id and turns the server's
 * notification into a toast result. Only a Success response with an id present yields Success. A
 * missing id and any non-success response both end in the same FatalError.
 */
package com.valmemex.jsmovil.domain.usecase.perfil

import account.AccountManager
import android.content.res.Resources
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.ResultadoToast
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import com.valmemex.jsmovil.datos.modelos.notificaciones.TipoNotificacion
import repository.PerfilSocioRepository

class GuardarTerminosCondicionesUseCase(
    var perfilSocioRepository: PerfilSocioRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ResultadoToast?>(dispatcher) {
    override suspend fun execute(parameters: Unit): Result<ResultadoToast?> {
        val user = accountManager.idPersona()

        if (user != null) {
            val respuesta = perfilSocioRepository.guardarTerminosCondiciones(user.toInt())
            if (respuesta is Result.Success) {
                val mensaje = respuesta.data.Notificacion

                // A missing notification or message gives empty toast text rather than null.
                val mensajeSms = mensaje?.mensaje ?: ""
                // The notification type is mapped into TipoNotificacion by constant name, so
                // valueOf throws IllegalArgumentException if no constant matches. A null type
                // leaves the title null.
                val mensajeTitulo = mensaje?.tipoNotificacion?.let { TipoNotificacion.valueOf(it.name) }

                return Result.Success(ResultadoToast(mensajeSms, mensajeTitulo))
            }
        }
        return Result.Error.FatalError(Resources.NotFoundException())
    }
}
