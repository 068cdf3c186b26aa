/*
 * Variant of the per-person entry fields where every property has a default, so PersonaCCModel()
 * can be built with no arguments and filled in later.
 */
package com.valmemex.common.entity.cuentacorriente

import java.util.Date

class PersonaCCModel (

    var NombreApellido: String? = null,
    var IdComprobante: Int = 0,
    var Estado: String? = null,
    var EsResumen: Boolean = false,
    var Importe: Double = 0.0,
    var Saldado: Boolean = false,
    var Observacion: String? = null,
    var CodigoBarra: String? = null,
    var ComprobanteImpreso: Boolean = false,
    var FechaVencimiento: Date? = null,
)
