package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector
import notification.NotificationType

/**
 * Handles the result of validating the form.
 *
 * When the form is valid it shows the claim dialog; otherwise it shows a
 * notification asking the user to correct the fields.
 */
class ValidationResultCollector(
    private val validationError: ReclamoConsumoFragment
): FlowCollector<Boolean?> {
    /**
     * Null is ignored. Only an explicit true or false triggers a dialog or a notification.
     */
    override suspend fun emit(isValid: Boolean?) {
        with(validationError) {
            if(isValid != null)
                if(isValid) {
                    showReclamoDialog()
                } else {
                    val mensaje = getString(R.string.corrijaCampos)
                    mostrarNotificacion(NotificationType.ValidacionesUiError, mensaje)
                }
        }
    }
}
