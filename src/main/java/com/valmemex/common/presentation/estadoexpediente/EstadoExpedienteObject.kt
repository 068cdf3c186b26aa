/*
 * Holds the display settings for one adapter row: texts, integer color codes matched against
 * EnumColorEstadoExpediente values, and flags for custom number text, custom colors and bold.
 */
package com.valmemex.common.presentation.estadoexpediente

class EstadoExpedienteObject {
    /**
     * Zero matches Default, which the adapter resolves to negroClaro.
     */
    var colorNumeroEstado: Int = 0
    var colorTextoNumeroEstado: Int = 0
    var textoFechaEstado: String = ""
    var colorFechaEstado: Int = 0
    var textoDescripcionEstado: String = ""
    var colorDescripcionEstado: Int = 0

    var esNumeroPersonalizado: Boolean = false
    var textoNumeroPersonalizado: String = ""



    var esColorFechaEstadoPersonalizado: Boolean = false
    var esBoldDescripcionEstado: Boolean = false
    var esColorDescripcionEstadoPersonalizado: Boolean = false
    var esBoldFechaEstado: Boolean = false
}
