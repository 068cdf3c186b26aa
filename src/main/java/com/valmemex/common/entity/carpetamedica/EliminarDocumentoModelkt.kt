/*
 * Mutable person id, document id and shared flag, all with defaults, so no arguments are needed.
 */
package com.valmemex.common.entity.carpetamedica

data class EliminarDocumentoModelkt(
    var IdPersona: Int = 0,
    var IdDocumento: Int = 0,
    var Compartido: Boolean = false
)
