package com.valmemex.perfilsocio

import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector
import notificacion.NotificationType

/** Recolector del error de generación del token: muestra una notificación de error cuando lo hubo. */
internal class TokenErrorCollector(private val activity: PerfilSocioActivityKotlin) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false emission shows nothing; each true emission shows another notification.
        if (value) {
            activity.mostrarNotificacion(
                NotificationType.RespuestaServiciosError,
                activity.getString(R.string.error_generacion_token)
            )
        }
    }
}
