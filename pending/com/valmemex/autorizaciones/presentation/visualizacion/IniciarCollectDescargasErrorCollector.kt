/*
 * Shows a red, medium-length snackbar with the download error message whenever a non-null result
 * arrives; null is ignored.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import colores.ColorResolver
import tipos.SnackbarColor
import duraciones.SnackbarDuration
import utilidades.SnackbarHelper
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.domain.Result
import kotlinx.coroutines.flow.FlowCollector
import java.io.InputStream

class IniciarCollectDescargasErrorCollector( private val fragment: VisualizacionAutorizacionFragmentKT) : FlowCollector<Result<InputStream>?> {
    override suspend fun emit(value: Result<InputStream>?) {
        if (value != null) {
            // The result's content is not inspected, so every non-null result gives the same
            // message, and the action callback does nothing.
            val snackbar = SnackbarHelper.crearSnackbar(
                anchorView = fragment.requireView(),
                mensaje = fragment.getString(R.string.downloadError),
                duracion = SnackbarDuration.MEDIO.duracion,
                colorFondo = ColorResolver(fragment.requireContext()).resolve(SnackbarColor.Rojo),
                onActionClick = {
                    //nada especial
                }
            )
            // crearSnackbar may return null, and then nothing is shown.
            snackbar?.show()
        }
    }
}
