/*
 * Wraps a list of addresses together with a locality, exposing a null-safe count and indexed
 * access.
 */
package com.valmemex.common.entity.profesionales

data class DomicilioProfesionalModelKotlin(
        val Domicilio: List<DomicilioProfesionalModel>? = null,
        val Localidad: String? = null) {
    val cantidadDomicilios: Int
        get() = if (Domicilio.isNullOrEmpty()) 0 else Domicilio.size

    /**
     * Returns null only for a null list, and an out-of-range index still throws.
     */
    fun getDomicilio(i: Int): DomicilioProfesionalModel? {
        return Domicilio?.get(i)
    }
}
