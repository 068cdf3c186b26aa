package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector
import notification.NotificationType

/**
 * Handles the emission of secondary format errors.
 *
 * When an error is detected, it displays an error message as a notification to the user.
 */
class SecondaryFormatErrorCollector(
    private val secondaryFormatError: ReclamoConsumoFragment
): FlowCollector<Boolean?> {
    /**
     * Null and false are both ignored. Only true shows the message, and a later false never clears
     * a notification already shown.
     */
    override suspend fun emit(value: Boolean?) {
        with(secondaryFormatError) {
            value?.let {
                if (it) {
                    val mensaje = getString(R.string.ingreseMensaje)
                    mostrarNotificacion(NotificationType.ValidacionesUiError, mensaje)
                }
            }
        }
    }
}
