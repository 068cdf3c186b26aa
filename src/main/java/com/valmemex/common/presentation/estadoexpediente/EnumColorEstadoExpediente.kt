/*
 * Numeric color codes that the adapter's color lookups turn into color resources.
 */
package com.valmemex.common.presentation.estadoexpediente

enum class EnumColorEstadoExpediente(val value: Int) {
    Default(0),
    Negro(1),
    Gris(2),
    Verde(3),
    Amarillo(4),
    Naranja(5),
    Azul(6),
    Celeste(7),
    Rojo(8),
    Blanco(9)
}
