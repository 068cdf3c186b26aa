/*
 * Common contract for entries that expose coordinates, share text, contact fields and appointment
 * fields.
 */
package com.valmemex.common.entity.micartilla

interface IFavorito {
    fun obtenerCoordenadasDomicilio(positionDomicilioSeleccionado: Int): List<Double>

    fun obtenerDatosCompartir(): String

    fun obtenerDatosContacto(): List<String>

    fun obtenerDatosTurno(): List<String>
}
