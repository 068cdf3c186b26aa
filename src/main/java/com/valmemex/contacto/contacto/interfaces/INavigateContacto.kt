/*
 * Declares the one navigation callback that the contacts screens call.
 */
package com.valmemex.contacto.contacto.interfaces

interface INavigateContacto {
    fun navegarInformacion()
}
