/*
 * Named colors that ColorResolver maps to color resources; its when is keyed by entry, not by
 * value.
 */
package com.valmemex.common.notification.type

enum class ColorCode(val value: Int) {
    Default(0),

    Blanco(10),
    Negro(20),
    Gris(11),
    GrisOscuro(12),

    Verde(20),
    VerdeClaro(21),
    VerdeOscuro(22),

    Amarillo(30),
    AmarilloClaro(31),

    Naranja(40),
    NaranjaClaro(40),

    Azul(50),
    AzulInstitucional(51),
    Celeste(52),

    Rojo(60),
    RojoClaro(61)
}
