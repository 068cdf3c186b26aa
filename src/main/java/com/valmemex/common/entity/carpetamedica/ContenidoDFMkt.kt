/*
 * Describes one document entry by its two ids, index text, position, Hash and three flags.
 */
package com.valmemex.common.entity.carpetamedica

/**
 * Only Eliminado has a default, false; every other argument is required.
 */
data class ContenidoDFMkt(val IdDocumento: Int,
                          val IdIndice : Int,
                          val Compartido : Boolean,
                          val DescripcionIndice: String,
                          val Eliminado: Boolean = false,
                          val EsVisualizable: Boolean,
                          val Posicion : Int,
                          val Hash : String) {




}
