/*
 * Receives an AltaMedioPagoTarjeta model through the step-1 setter and a payment-method string
 * through the step-3 setter.
 */
package com.valmemex.gestionadministrativa.interfaces.mediospago

import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoTarjeta

interface AltaMedioPagoTarjetaView
{
    fun setViewModelPaso1(viewModel: AltaMedioPagoTarjeta)
    fun setViewModelPaso3(MedioPago: String)
}
