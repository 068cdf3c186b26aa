/*
 * Handles an unauthenticated event by hiding the loader, notifying through the fragment and
 * redirecting to login, then clears the event.
 */
package com.valmemex.miscompras.consultas

import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector
import notificaciones.NotificationType
import interfaces.IUtils

internal class UnauthenticatedCollector(private val consultaFragment: ConsultaFragment) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value == true) {
            (consultaFragment.activity as IUtils).ocultarCarga()
            consultaFragment.mostrarNotificacion(
                NotificationType.RespuestaServiciosNoAutenticado,
                consultaFragment.getString(R.string.errorAlAutenticar)
            )
            // The notification is posted before the navigator leaves for login.
            consultaFragment.getNavigator()
                .redirectToLogin()
        }

        // Reset regardless of value, so the login redirect is not triggered again.
        consultaFragment.viewModel.unauthenticated.value = null
    }
}
