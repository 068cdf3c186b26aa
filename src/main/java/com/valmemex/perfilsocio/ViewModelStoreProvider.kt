/*
 * Returns the activity's ViewModelStore on each call, as a zero-argument function for a store
 * supplier.
 */
package com.valmemex.perfilsocio

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Proveedor del `ViewModelStore` de la actividad.
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
