/*
 * Turns an offline event from the consultas ViewModel into a hidden loader and a no-connection
 * notification, then clears the event.
 */
package com.valmemex.miscompras.consultas

import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector
import notificaciones.NotificationType
import gestornotificaciones.IGestorNotificaciones
import interfaces.IUtils

/** Muestra el aviso de desconexion cuando el ViewModel informa servicios sin conexion. */
internal class OfflineStateCollector(private val consultaFragment: ConsultaFragment) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Any value other than true only clears the event.
        if (value == true) {
            (consultaFragment.activity as IUtils).ocultarCarga()
            (consultaFragment.contexto as IGestorNotificaciones).mostrarNotificacion(
                NotificationType.RespuestaServiciosSinConexion,
                consultaFragment.getString(R.string.estaDesconectado)
            )
        }
        // Resetting to null consumes the event, so collecting the flow again does not show the
        // notice twice.
        consultaFragment.viewModel.offline.value = null
    }
}
