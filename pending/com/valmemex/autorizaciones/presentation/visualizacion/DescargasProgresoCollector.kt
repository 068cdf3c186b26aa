/*
 * Receives download-state booleans from a flow and, on each true value, builds a white
 * indeterminate progress bar and shows it inside an indefinite Snackbar on the fragment's view.
 * False values do nothing, and nothing in this class dismisses the Snackbar.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ProgressBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector
import ui.SnackbarHelper

// Muestra un Snackbar con una barra de progreso mientras hay una descarga en curso.
internal class DescargasProgresoCollector(private val fragment: VisualizacionAutorizacionFragmentKT) :
    FlowCollector<Boolean> {
    /**
     * This must run while the fragment is attached and has a view, because requireContext and
     * requireView throw IllegalStateException otherwise. Each true emission builds a new Snackbar.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            val progress = ProgressBar(fragment.requireContext()).apply {
                layoutParams =
                    LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT
                    )
                // These padding values are raw pixels, not dp.
                setPadding(16, 16, 16, 16)
                indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
            }

            // If the helper returns null, the safe call skips show and no Snackbar appears.
            SnackbarHelper.crearSnackbar(
                view = fragment.requireView(),
                message = fragment.getString(R.string.downloadEnProgreso),
                duration = Snackbar.LENGTH_INDEFINITE,
                backgroundColor = ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.azulInstitucional
                ),
                progressBar = progress,
                callback = { }
            )
                ?.show()
        }
    }

}
