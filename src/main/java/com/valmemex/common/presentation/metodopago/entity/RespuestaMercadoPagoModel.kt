/*
 * Wraps a single nullable Url that can be changed after construction.
 */
package com.valmemex.common.presentation.metodopago.entity

class RespuestaMercadoPagoModel(var Url: String?) {
}
