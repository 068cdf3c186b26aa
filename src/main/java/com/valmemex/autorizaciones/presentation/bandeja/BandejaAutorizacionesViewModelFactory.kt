/*
 * Builds the coroutine inbox view model on Dispatchers.Main, ignoring which ViewModel class is
 * requested.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers

class BandejaAutorizacionesViewModelFactory(app : Application) : ViewModelProvider.NewInstanceFactory() {
    val application = app
    /**
     * Every call creates a new instance, whatever modelo names.
     */
    override fun <T : ViewModel> create(modelo: Class<T>) = BandejaAutorizacionesViewModelCoroutines(Dispatchers.Main, application) as T
}
