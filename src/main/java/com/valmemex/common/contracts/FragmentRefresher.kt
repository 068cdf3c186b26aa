package com.valmemex.common.contracts

/**
 * Vuelve a cargar la información del fragmento.
 */
interface FragmentRefresher {
    /** Refresca el contenido del fragment. */
    fun refreshFragment()
}
