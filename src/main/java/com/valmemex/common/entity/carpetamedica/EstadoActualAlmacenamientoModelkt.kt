/*
 * Two storage flags, low space and full disk, both false unless set.
 */
package com.valmemex.common.entity.carpetamedica

data class EstadoActualAlmacenamientoModelkt(
    val PocoEspacio: Boolean = false,
    val DiscoLleno: Boolean = false
)
