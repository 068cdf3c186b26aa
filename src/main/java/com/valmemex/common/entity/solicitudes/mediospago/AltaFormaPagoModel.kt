/*
 * Mutable holder for registering a payment method, covering card, bank account, branch, CUIT and
 * document paths; each field starts as 0, false or null.
 */
package com.valmemex.common.entity.solicitudes.mediospago

import java.util.List

class AltaFormaPagoModel {
    var IdPersona: Int = 0
    var IdFormaPago: Int = 0
    var IdEntidad: Int = 0
    var NroTarjeta: String? = null
    var FechaVen: String? = null
    var IdTipoCuenta: Int = 0
    var IdSucursal: Int = 0 // Sucursal
    var Cbu: String? = null
    var RutaDocumento: List<String>? = null
    var Cuit: String? = null
    var DebeSuministrarCuit: Boolean = false
}
