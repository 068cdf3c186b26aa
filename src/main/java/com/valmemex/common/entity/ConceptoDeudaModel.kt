/*
 * A plain class rather than a data class, so it gets no generated equals, copy or toString. Every
 * field is nullable but must still be passed in order.
 */
package com.valmemex.common.entity

class ConceptoDeudaModel (
        var IdCuentaCorriente: Int?,
        var IdConceptoCuentaCorriente: Int?,
        var DescripcionConcepto: String?,
        var FechaImputacion: String?,
        var PeriodoImputacion: String?,
        var Id: Int?,
        var IdPersona: Int?,
        var Importe: Float?
)
