/*
 * Offers a retry after a download fails: any non-null result shows a long blue snackbar with the
 * no-internet download message. Its retry button asks the view model to download the PDF summary
 * again with the current parameters.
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

class IniciarCollectDescargasReintentarCollector( private val fragment: VisualizacionAutorizacionFragmentKT) : FlowCollector<Result<InputStream>?> {
    override suspend fun emit(value: Result<InputStream>?) {
        if (value != null) {
            val snackbar = SnackbarHelper.crearSnackbar(
                anchorView = fragment.requireView(),
                mensaje = fragment.getString(R.string.downloadSinInternet),
                duracion = SnackbarDuration.LARGO.duracion,
                colorFondo = ColorResolver(fragment.requireContext()).resolve(SnackbarColor.AzulInstitucional),
                textoBoton = fragment.getString(R.string.reintentar_action),
                colorTextoBoton = ColorResolver(fragment.requireContext()).resolve(SnackbarColor.Blanco),
                onActionClick = {
                    val params = fragment.viewModel.parametrosDescarga.value
                    params?.let {
                        // The parameters are read at tap time, so a null parametrosDescarga makes
                        // the tap do nothing.
                        fragment.viewModel.descargarResumenPdf(it)
                    }
                }
            )
            // Skipped if crearSnackbar returns null.
            snackbar?.show()
        }
    }
}
