package com.valmemex.autorizaciones.presentation.visualizacion

import androidx.fragment.app.Fragment

// Delegado para proporcionar el fragmento como propietario de la ViewModelStore.
class FragmentOwnerProducer<T : Fragment>(private val fragment: T) : () -> T {
    /**
     * Always returns the same fragment instance it was built with.
     */
    override fun invoke(): T = fragment
}
