/*
 * Turns the server reply to the complementary documentation send into a notification and hides the
 * progress indicator. On success it also asks the host to refresh the fragment. The fragment's
 * contexto must implement IUtils, and IRefreshFragment on the success path, or the casts throw.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import com.valmemex.common.interfaces.IRefreshFragment
import com.valmemex.common.interfaces.IUtils
import tipos.NotificationType
import com.valmemex.jsmovil.R
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class DefinirCollectsRespuestaCollector(
    private val fragment: VisualizacionAutorizacionFragmentKT
) : FlowCollector<RespuestaModel<Boolean>?> {
    override suspend fun emit(value: RespuestaModel<Boolean>?) {
        if (value != null) {
            val notificacion = value.notificacion
            // Success needs both exito true and a notification, so exito true with notificacion
            // null falls to the error branch and shows the generic server message.
            if (value.exito == true && notificacion != null) {
                fragment.mostrarNotificacion(NotificationType.RespuestaServiciosExito, notificacion.mensaje)
                val activity = fragment.contexto
                (activity as IUtils).ocultarProgreso()
                val activity1 = fragment.contexto
                (activity1 as IRefreshFragment).refreshFragment()
            } else {
                val mensaje = fragment.getString(R.string.errorConectarseServidores)
                fragment.mostrarNotificacion(NotificationType.RespuestaServiciosError, mensaje)
                (fragment.contexto as IUtils).ocultarProgreso()
            }
        }
        // Runs for null too, and replaces the flow with a new one holding null.
        fragment.viewModel.successEnvioDocumentacionComplementaria=MutableStateFlow(null)
    }
}
