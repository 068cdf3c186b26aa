/*
 * Receives an AltaMedioPagoCBU model through the step-1 setter and a URL string through the step-2
 * setter.
 */
package com.valmemex.gestionadministrativa.interfaces.mediospago

import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoCBU

interface AltaMedioPagoCbuView {
    fun setViewModelPaso1(viewModel: AltaMedioPagoCBU)
    fun setViewModelPaso2(url: String)
}
