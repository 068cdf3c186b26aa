package com.valmemex.reclamos.reclamoconsumo.presentacion

import androidx.navigation.fragment.findNavController
import com.valmemex.jsmovil.R
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector
import notification.NotificationType

/**
 * Handles the results of save operations.
 *
 * On success it passes the returned id to misConsumosViewModel and navigates to the
 * consumptions screen; otherwise it shows an error notification.
 */
class SaveResultCollector(
    private val saveResultCollector: ReclamoConsumoFragment
): FlowCollector<RespuestaModel<Long>?> {
    /**
     * A null result is ignored entirely.
     */
    override suspend fun emit(saveResult: RespuestaModel<Long>?) {
        with(saveResultCollector) {
            saveResult?.let {
                // A null exito is treated like false and shows the failure notification.
                if (it.exito == true) {
                    // Success with a null id posts nothing, does not navigate and shows no
                    // notification.
                    it.modelo?.let { idReclamo ->
                        misConsumosViewModel.postValue(idReclamo)
                        findNavController().navigate(R.id.action_reclamoConsumoFragment_to_misConsumosSocioBaseFragment)
                    }

                } else {
                    // The two strings are joined with a single space.
                    val mensaje =
                        getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde)
                    mostrarNotificacion(NotificationType.RespuestaServiciosError, mensaje)
                }
            }
        }
    }
}
