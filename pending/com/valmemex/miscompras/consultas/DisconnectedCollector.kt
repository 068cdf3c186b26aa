package com.valmemex.miscompras.consultas

import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector
import notificaciones.NotificationType
import gestornotificaciones.IGestorNotificaciones
import interfaces.IUtils

/**
 * Recolector para estados de desconexion emitidos por el ViewModel.
 * Muestra el mensaje de desconexion y limpia el evento.
 */
internal class DisconnectedCollector(
    private val consultaFragment: ConsultaFragment
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Shows the same notification as the offline collector but is driven by a separate flow.
        if (value == true) {
            (consultaFragment.activity as IUtils).ocultarCarga()
            (consultaFragment.contexto as IGestorNotificaciones).mostrarNotificacion(
                NotificationType.RespuestaServiciosSinConexion,
                consultaFragment.getString(R.string.estaDesconectado)
            )
        }
        // Resets disconnected, not offline. Each flow must clear its own flag.
        consultaFragment.viewModel.disconnected.value = null
    }
}
