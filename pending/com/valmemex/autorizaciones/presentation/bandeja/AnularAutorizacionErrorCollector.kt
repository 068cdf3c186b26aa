/*
 * Shows an error notification for a failed cancellation of an authorization, using the host
 * context's notifier, and then clears the view model's error event back to null.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.jsmovil.R
import ke.NotificationType
import me.IGestorNotificaciones
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para error de anular autorización
 */
internal class AnularAutorizacionErrorCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Any non-null value, false included, shows the error; null is the cleared state and is
        // skipped.
        value?.let {
            (fragment.contexto as IGestorNotificaciones).mostrarNotificacion(
                NotificationType.RespuestaServiciosError,
                fragment.getString(R.string.anularSolicitudError)
            )
            fragment.viewModel.fatalErrorAnularAutorizacion.value = null
        }
    }
}
