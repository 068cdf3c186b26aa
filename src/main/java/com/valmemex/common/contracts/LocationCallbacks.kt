package com.valmemex.common.contracts

/**
 * Interfaz para manejar eventos de ubicación.
 */
interface LocationCallbacks {
    /** Busca por ubicación. */
    fun buscarPorUbicacion()

    /** Busca por ubicación sin GPS. */
    fun buscarPorUbicacionSinGPS()
}
