/*
 * Maps the QR payment entities to UI models. The merchant's street and number are joined with one
 * space into a single address, and each instalment is mapped in its original order.
 */
@file:JvmName("ConsultarComercioPagoQrUseCaseKt")

package com.valmemex.jsmovil.domain.usecase.miscompras

import com.valmemex.common.entity.pagoqr.ComercioPagoQrModel
import com.valmemex.common.entity.pagoqr.CuotaPagoQrModel
import qj.CalculoInteresQrCuota
import qj.ComercioQrModelUi

fun ComercioPagoQrModel.toComercioQrModelUi(): ComercioQrModelUi = ComercioQrModelUi(
    this.idComercio,
    this.nombre,
    "${this.domicilio.calle} ${this.domicilio.numero}",
    this.cuotas.map { it.toCuotaPagoQrModelUi() }
)

fun CuotaPagoQrModel.toCuotaPagoQrModelUi(): CalculoInteresQrCuota = CalculoInteresQrCuota(
    this.valor,
    this.cuota,
    this.costoFinancieroEfectivoAnual
)
