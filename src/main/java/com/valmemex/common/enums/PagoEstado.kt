/*
 * Payment states coded 1 to 3; no entry has 0.
 */
package com.valmemex.common.enums

enum class PagoEstado(val value: Int) {
    Pendiente(1),
    Saldado(2),
    ProcesandoPago(3)
}
