/*
 * Handles the response to cancelling an authorization. On success it shows the server's message,
 * hides the loading indicator and refreshes the fragment through the host context. Any other
 * response shows a generic connection error and hides loading.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.jsmovil.R
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import ke.NotificationType
import ne.FragmentRefresher
import ne.IUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Collector para resultado de anular autorización
 */
internal class AnularAutorizacionResultCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<RespuestaModel<Boolean>?> {
    override suspend fun emit(value: RespuestaModel<Boolean>?) {
        value?.let {
            // Success needs exito to be exactly true and a notificacion to be present; exito true
            // with no notificacion, or exito null, goes to the error branch.
            if (it.exito == true && it.notificacion != null) {
                fragment.mostrarNotificacion(
                    NotificationType.RespuestaServiciosExito,
                    it.notificacion!!.mensaje
                )
                (fragment.contexto as IUtils).hideLoading()
                (fragment.contexto as FragmentRefresher).refreshFragment()
            } else {
                fragment.mostrarNotificacion(
                    NotificationType.RespuestaServiciosError,
                    fragment.getString(R.string.errorConectarseServidores)
                )
                (fragment.contexto as IUtils).hideLoading()
            }
        }
        // Runs for a null value too, replacing the view model's property with a new flow that
        // holds null.
        fragment.viewModel.successAnularAutorizacion = MutableStateFlow(null)
    }
}
