/*
 * Reacts to a finished PDF download by offering a green snackbar with an open button. Pressing the
 * button reads the current download parameters from the view model and downloads the file through
 * FileDownloader under the parameters' file name. It then opens the result in PdfViewerFragment
 * through the fragment's navigator. Null emissions do nothing.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import android.util.Log
import com.valmemex.common.gestornotificaciones.NotificationType
import com.valmemex.common.presentation.pdfviewer.PdfViewerFragment
import colores.ColorResolver
import tipos.SnackbarColor
import duraciones.SnackbarDuration
import utilidades.SnackbarHelper
import utilidades.FileDownloader
import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import java.io.InputStream

class IniciarCollectDescargasPdfCollector(
    private val fragment: VisualizacionAutorizacionFragmentKT
) : FlowCollector<InputStream?> {
    override suspend fun emit(value: InputStream?) {
        if (value != null) {
            val snackbar = SnackbarHelper.crearSnackbar(
                anchorView = fragment.requireView(),
                mensaje = fragment.getString(R.string.downloadSuccess),
                duracion = SnackbarDuration.LARGO.duracion,
                colorFondo = ColorResolver(fragment.requireContext()).resolve(SnackbarColor.Verde),
                textoBoton = fragment.getString(R.string.downloadAbrir),
                colorTextoBoton = ColorResolver(fragment.requireContext()).resolve(SnackbarColor.Blanco),
                onActionClick = {
                    val params = fragment.viewModel.parametrosDescarga.value
                    params?.let {
                        // Parameters are read when the button is tapped, not when the value is
                        // emitted, so a null parametrosDescarga at that moment makes the tap do
                        // nothing.
                        val descarga = FileDownloader.Builder(
                            context = fragment.requireContext(),
                            fileNameBase = params.nombreArchivo
                        ).build()
                        // A failed download is logged and reported, not rethrown. Navigation then
                        // depends only on whether uri was set.
                        try {
                            // Runs inside the click callback, so the download happens only when
                            // the user taps the open button.
                            descarga.download()
                        } catch (e: IOException) {
                            Log.d("DownloadAPI", e.message ?: "")
                            fragment.mostrarNotificacion(NotificationType.ValidacionesUiAdvertencia, fragment.getString(R.string.downloadError))
                        }
                        descarga.uri?.let {
                            val pdfFragment = PdfViewerFragment.newInstance(it)
                            // A new viewer instance is built for each tap that ends with a uri.
                            fragment.navigator.navigateTo(pdfFragment)
                        }
                    }
                }
            )
            // Nothing is shown if crearSnackbar returns null.
            snackbar?.show()
        }
    }
}
