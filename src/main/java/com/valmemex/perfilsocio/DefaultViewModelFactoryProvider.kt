package com.valmemex.perfilsocio

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Proveedor del `ViewModelProvider.Factory` por defecto de la actividad.
 */
class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Reads the activity's factory on every call rather than capturing it when constructed.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
