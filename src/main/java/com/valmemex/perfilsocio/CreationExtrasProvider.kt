package com.valmemex.perfilsocio

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Proveedor de los `CreationExtras` del ViewModel: usa los del productor recibido o, si no hay,
 * los de la actividad.
 */
class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    /**
     * A null producer falls back to the activity's extras. A producer's result is used as is, not
     * merged.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
