/*
 * Declares one parameterless method, actualizar, for implementers to run on request.
 */
package com.valmemex.farmacia.interfaces

interface Refreshable {
    fun actualizar()
}
