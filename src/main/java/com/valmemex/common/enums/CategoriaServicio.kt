/*
 * Service categories with fixed integer codes, where Default is 0.
 */
package com.valmemex.common.enums

enum class CategoriaServicio(val value: Int) {
    Default(0),
    Practicas(1),
    Medicamentos(2),
    Odontologia(3);
}
