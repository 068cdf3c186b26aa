package com.valmemex.common.contracts

/**
 * Vuelve a cargar la información del fragmento.
 */
interface FragmentRefresher {
    /** Refresca el contenido del fragment. */
    fun refreshFragment()
    /** Reintenta la carga de datos; la pantalla que no lo usa deja el cuerpo vacío. */
    fun intentarRefrescarDatos() {}
}
