/*
 * Supplies the step-one authorization-view view model, built with the main dispatcher and the
 * application, whatever class is requested; modelClass is not checked, so the cast is unchecked.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers

class Paso1_VisualizacionAutorizacionViewModelFactory(
    val application: Application
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")

    override fun <T : ViewModel> create(modelClass: Class<T> ): T {
        return Paso1_VisualizacionAutorizacionViewModel(
            Dispatchers.Main,
            application
        )!! as T
    }
}
