/*
 * Reacts to authentication failures reported by the fragment's view model by running UI steps on
 * the wrapped fragment; observeAuthResultFlow attaches it to the authResult flow.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector
import notification.NotificationType

/**
 * Handles authentication errors.
 *
 * Stops the loading state, shows a notification and redirects the user to login.
 */
class AuthResultCollector(
    private val authResultCollector: ReclamoConsumoFragment
): FlowCollector<Result<RespuestaModel<Long>>> {
    /**
     * The emitted result's content is never read, so every emission runs the same three steps in
     * order.
     */
    override suspend fun emit(authResult: Result<RespuestaModel<Long>>) {
        with(authResultCollector) {
            viewModel.setLoading(false)
            val mensaje = getString(R.string.errorAlAutenticar)
            mostrarNotificacion(NotificationType.RespuestaServiciosNoAutenticado, mensaje)
            navigator.redirectToLogin()
        }
    }
}
