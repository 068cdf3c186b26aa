/*
 * Mutable index id, person id and shared flag, all with defaults, so it can be built with no
 * arguments.
 */
package com.valmemex.common.entity.carpetamedica

data class EliminarCompartirIndiceModelkt(
    var IdIndice: Int = 0,
    var Compartido: Boolean = false,
    var IdPersona: Int = 0
)
