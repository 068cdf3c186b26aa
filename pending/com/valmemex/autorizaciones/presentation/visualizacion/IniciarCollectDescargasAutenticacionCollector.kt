/*
 * Treats any non-null download result as an authentication failure: it hides progress, shows the
 * authentication error and redirects to login.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import com.valmemex.common.interfaces.IUtils
import tipos.NotificationType
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.domain.Result
import kotlinx.coroutines.flow.FlowCollector
import java.io.InputStream

class IniciarCollectDescargasAutenticacionCollector( private val fragment: VisualizacionAutorizacionFragmentKT) : FlowCollector<Result<InputStream>?> {
    override suspend fun emit(value: Result<InputStream>?) {
        if (value != null) {
            (fragment.activity as IUtils).ocultarProgreso()
            val mensaje = fragment.getString(R.string.errorAlAutenticar)
            fragment.mostrarNotificacion(NotificationType.RespuestaServiciosNoAutenticado, mensaje)
            fragment.navigator.redirectToLogin()
        }
    }
}
