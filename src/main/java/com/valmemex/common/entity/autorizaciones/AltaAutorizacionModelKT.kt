/*
 * Collects the inputs of an authorization request in one mutable, Serializable object: chosen
 * member, prescription and surgery dates, attachments and an alternative delivery address. Callers
 * fill listaSocios before calling socioSeleccionado(index), which copies the chosen entry into
 * socioSeleccionado. The secondary constructor sets only the six address fields.
 */
package com.valmemex.common.entity.autorizaciones

import java.io.Serializable

class AltaAutorizacionModelKT:Serializable {
    var observaciones: String? = null
    var apellidoNombreProfesional: String? = null
    var socioSeleccionado: SocioModelKT? = null
    var ordenSocio = 0
    var idServicioSeleccionado =0
    var fechaPrescripcion: String? = null
    var fechaInternacion: String? = null
    var fechaCirugia: String? = null
    var email: String? = null
    var ingresaDomicilioAlternativo = false
    var codigoPostalDomicilioAlternativo: String? = null
    var detalleDomicilioEnvioMedicamentoModel: DetalleDomicilioEnvioMedicamentoModelKT? = null
    var habilitaDomicilio = false
    var listaSocios: ArrayList<SocioModelKT>? = null
    var numeroSocio = 0
    var apellidoNombre: String? = null
    /**
     * Defaults to -1, not null, even though the type permits null.
     */
    var nroSolicitudAAnular: Int? = -1
    var listaDocumentosAdjuntos = ArrayList<String>()
    var calleDomicilioAlternativo: String? = null
    var numeroDomicilioAlternativo: String? = null
    var deptoDomicilioAlternativo: String? = null
    var pisoDomicilioAlternativo: String? = null
    var localidadDomicilioAlternativo: String? = null
    var provinciaDomicilioAlternativo: String? = null

    constructor()

    /**
     * An index outside listaSocios throws IndexOutOfBoundsException; if listaSocios is null, the
     * selection becomes null.
     */
    fun socioSeleccionado(index:Int){
        socioSeleccionado = listaSocios?.get(index)
    }

    /**
     * Fills only the alternative address; every other field keeps its declared default, for
     * example ordenSocio 0 and listaSocios null.
     */
    constructor(
        calleDomicilioAlternativo: String?,
        numeroDomicilioAlternativo: String?,
        deptoDomicilioAlternativo: String?,
        pisoDomicilioAlternativo: String?,
        localidadDomicilioAlternativo: String?,
        provinciaDomicilioAlternativo: String?
    ) {
        this.calleDomicilioAlternativo = calleDomicilioAlternativo
        this.numeroDomicilioAlternativo = numeroDomicilioAlternativo
        this.deptoDomicilioAlternativo = deptoDomicilioAlternativo
        this.pisoDomicilioAlternativo = pisoDomicilioAlternativo
        this.localidadDomicilioAlternativo = localidadDomicilioAlternativo
        this.provinciaDomicilioAlternativo = provinciaDomicilioAlternativo
    }
}
