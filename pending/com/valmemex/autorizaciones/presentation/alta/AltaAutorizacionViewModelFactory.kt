/*
 * Factory that builds the authorization-creation view model with the main coroutine dispatcher and
 * the given application.
 */
package com.valmemex.autorizaciones.presentation.alta

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers

class AltaAutorizacionViewModelFactory(app: Application) : ViewModelProvider.NewInstanceFactory() {
    val application: Application = app

    /**
     * Returns an AltaAutorizacionViewModel for any requested modelClass, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AltaAutorizacionViewModel(Dispatchers.Main, application) as T
    }
}
