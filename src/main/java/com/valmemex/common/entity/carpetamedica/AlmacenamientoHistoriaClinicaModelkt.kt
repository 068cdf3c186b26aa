/*
 * Carries a status code, a flag for showing a message, that message's title and text, and a
 * Descripcion.
 */
package com.valmemex.common.entity.carpetamedica

/**
 * SolicitoAlmacenamiento defaults to true when the caller omits it.
 */
data class AlmacenamientoHistoriaClinicaModelkt(val SolicitoAlmacenamiento : Boolean= true,
                                                val Estado : Int,
                                                val MostrarMensaje : Boolean,
                                                val TituloMensaje : String,
                                                val DescripcionMensaje : String,
                                                val Descripcion: String) {
}
