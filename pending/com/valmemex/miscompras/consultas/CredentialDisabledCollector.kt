/*
 * Reacts to a credential-disabled event from the consultas ViewModel. It hides the loader, shows a
 * notification, and replaces the query layout with the disabled-credential layout. It then clears
 * the event.
 */
package com.valmemex.miscompras.consultas

import android.view.View
import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector
import notificaciones.NotificationType
import gestornotificaciones.IGestorNotificaciones
import interfaces.IUtils

/** Muestra el mensaje de credencial deshabilitada cuando el ViewModel emite un evento pendiente. */
internal class CredentialDisabledCollector(
    private val consultaFragment: ConsultaFragment
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Only true changes the UI; false and null fall through to the reset below.
        if (value == true) {
            (consultaFragment.activity as IUtils).ocultarCarga()
            (consultaFragment.contexto as IGestorNotificaciones).mostrarNotificacion(
                NotificationType.RespuestaServiciosExito,
                consultaFragment.getString(R.string.credencialDeshabilitada)
            )
            consultaFragment.binding.layoutCredencialDeshabilitada.visibility = View.VISIBLE
            consultaFragment.binding.layoutConsulta.visibility = View.GONE
        }
        // Runs for every value and consumes the event, so a later collection does not repeat the
        // notification. The null written here leaves the branch above untouched.
        consultaFragment.viewModel.credentialDisabled.value = null
    }
}
