/*
 * Maps CalculoInteresQr to the request model: cuota's cantidad and importe, both null without a
 * cuota, and montoCompra as tipoCajero.
 */
@file:JvmName("ConsultarInteresCompraQrUseCaseKt")

package com.valmemex.jsmovil.domain.usecase.miscompras

import com.valmemex.common.entity.pagoqr.CalculoInteresQrModel
import model.CalculoInteresQr

internal fun CalculoInteresQr.toCalculoInteresesQrModel(): CalculoInteresQrModel {
    return CalculoInteresQrModel(
        numeroCuotas = this.cuota?.cantidad,
        montoTransaccion = this.cuota?.importe,
        tipoCajero = this.montoCompra
    )
}
