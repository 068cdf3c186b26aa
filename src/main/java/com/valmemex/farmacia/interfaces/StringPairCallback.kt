/*
 * One callback that hands two strings, dato1 and dato2, to its implementer.
 */
package com.valmemex.farmacia.interfaces

interface StringPairCallback {
    fun recibirDatos(dato1: String, dato2: String)
}
