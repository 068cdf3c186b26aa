/*
 * Handles the view model's noAutenticado flag. On true it hides the progress indicator, shows an
 * authentication error through the fragment's two-argument mostrarNotificacion, which forwards to
 * the activity, and then sends the user to login through the fragment's navigator.
 */
package com.valmemex.miscompras

import com.valmemex.common.interfaces.IUtils
import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector
import notificaciones.NotificationType

internal class NoAutenticadoFlowCollector(
    private val fragment: MisComprasBaseFragment
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        procesarNoAutenticado(value)
    }

    private fun procesarNoAutenticado(b: Boolean?) {
        if (b == true) {
            (fragment.activity as IUtils).ocultarProgreso()
            fragment.mostrarNotificacion(
                NotificationType.RespuestaServiciosNoAutenticado,
                fragment.getString(R.string.errorAlAutenticar)
            )
            fragment.navigator.redirectToLogin()
        }
    }
}
