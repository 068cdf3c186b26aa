/*
 * Callback taking a request type code, a payment-method type code, an id and a selection string.
 */
package com.valmemex.gestionadministrativa.interfaces

interface SeleccionMedioPagoListener {
    fun onMedioPagoSeleccionado (tipoSolicitud: Int, tipoMedioPago: Int, socioId: Int, socioSeleccionado: String)
}
