/*
 * Groups a member's list of reported consumptions with the member's name, number, order, record
 * count and contact phone. Every field defaults to null, and only ListaConsumos can be reassigned.
 */
package com.valmemex.common.entity.misconsumos

import java.util.ArrayList

class ConsumosSocioModelKotlin(
    var ListaConsumos: ArrayList<ConsumoInformadoModelKotlin>? = null,
    val ApellidoNombreSocio: String? = null,
    val NumeroSocio: Int? = null,
    val OrdenSocio: Int? = null,
    val CantidadRegistros: Int? = null,
    val TelefonoContacto: String? = null
)
