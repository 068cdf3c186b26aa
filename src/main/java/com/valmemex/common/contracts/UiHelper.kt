package com.valmemex.common.contracts

/**
 * Utilidades de uso general para fragments.
 */
interface UiHelper {
    /**
     * There are two separate base URLs, one general and one for the file API.
     */
    fun getURLBase(): String
    fun getFileApiURLBase(): String
    fun mostrarProgreso()
    fun ocultarProgreso()
    fun esconderTeclado()
    fun obtenerAlturaPantallaUsable(): Int
}
