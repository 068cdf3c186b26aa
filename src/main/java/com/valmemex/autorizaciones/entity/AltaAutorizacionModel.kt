/*
 * Mutable, serializable holder for member, practice, prescription, contact and address fields,
 * where every field starts at 0, false, null or an empty list.
 */
package com.valmemex.autorizaciones.entity

import java.io.Serializable

class AltaAutorizacionModel: Serializable {
    var numeroSocio: Int = 0
    var ordenSocio: Int = 0
    var apellidoNombre: String? = null

    var habilitaDomicilio:Boolean = false
    /**
     * Starts as an empty list rather than null, so callers can add entries without a null check.
     */
    var listaDocumentosAdjuntos = ArrayList<String>()

    var idPracticaSeleccionada: Int = 0
    var fechaPrescripcion: String? = null
    var observaciones: String? = null

    var apellidoNombreProfesional: String? = null
    var email: String? = null

    var ingresaDomicilioAlternativo: Boolean = false
    var calle: String? = null
    var numero: String? = null
    var piso: String? = null
    var depto: String? = null
    var localidad: String? = null
    var provincia: String? = null

    constructor()

    /**
     * Sets only the six address fields. All other fields keep their defaults, and
     * ingresaDomicilioAlternativo stays false unless it is set separately.
     */
    constructor(
        calle: String?,
        numero: String?,
        piso: String?,
        depto: String?,
        localidad: String?,
        provincia: String?
    ) : this() {
        this.calle = calle
        this.numero = numero
        this.piso = piso
        this.depto = depto
        this.localidad = localidad
        this.provincia = provincia
    }
}
