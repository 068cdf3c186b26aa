/*
 * Plain holder that pairs a telefono string with a soloDiscar flag, with no parcel or JSON
 * mapping.
 */
package com.valmemex.comercios.entity

class RealizarLlamada (
    var soloDiscar: Boolean,
    var telefono: String
)
