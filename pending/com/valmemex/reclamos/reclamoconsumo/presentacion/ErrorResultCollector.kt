package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger
import notification.NotificationType

/**
 * Handles error results from API calls.
 *
 * Stops the loading state, logs the error and shows an error notification to the user.
 */
class ErrorResultCollector(
    private val errorResultCollector: ReclamoConsumoFragment
): FlowCollector<Result<RespuestaModel<Long>>> {
    /**
     * Every emission is handled the same way, whatever the result holds.
     */
    override suspend fun emit(errorResult: Result<RespuestaModel<Long>>) {
        with(errorResultCollector) {
            // Loading is cleared first, so the indicator stops even though the error itself is not
            // inspected.
            viewModel.setLoading(false)
            ErrorLogger.log("Error", "")
            // Same text that SaveResultCollector shows on a failed save.
            val error =
                getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde)
            mostrarNotificacion(NotificationType.RespuestaServiciosError, error)
        }
    }
}
