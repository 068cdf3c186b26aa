/*
 * Mutable holder of ids, card, CBU and CUIT fields: numeric ids start at 0, DebeSuministrarCuit at
 * false, and the strings and the RutaDocumento list at null.
 */
package com.valmemex.gestionadministrativa.entity.mediospago

class AltaFormaPagoModel {

    var IdPersona: Int = 0
    var DebeSuministrarCuit: Boolean = false
    var IdFormaPago: Int = 0
    var IdSucursal: Int = 0
    var IdTipoCuenta: Int = 0
    var IdEntidad: Int = 0
    var RutaDocumento: List<String>? = null
    var FechaVen: String? = null
    var NroTarjeta: String? = null
    var Cbu: String? = null
    var Cuit: String? = null
}
