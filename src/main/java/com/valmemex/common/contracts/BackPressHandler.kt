package com.valmemex.common.contracts

/**
 * Maneja el evento cuando el usuario presiona el botón de regreso.
 */
interface BackPressHandler {
    /**
     * Se ejecuta al presionar el botón de regreso.
     * @return true si el evento fue consumido.
     */
    fun onBackPressed(): Boolean
}
