/*
 * Holds a specialty's name and id, defaulting to null and zero.
 */
package com.valmemex.common.entity.profesionales

data class EspecialidadMedicaModelKotlin(
        val Nombre: String? = null,
        val Id: Int = 0)
