/*
 * Contract for screens that show the first-step authorization model.
 */
package com.valmemex.autorizaciones.contracts

import com.valmemex.autorizaciones.entity.AltaAutorizacionModel

interface AltaStep1View {
    fun setViewModelPaso1(modelo: AltaAutorizacionModel)
}
