/*
 * Order states, each mapped to an integer code 1 through 5.
 */
package com.valmemex.farmacia.enums

enum class EstadoPedido(val value: Int) {
    Iniciado(1),
    EnPreparacion(2),
    PendienteDeRetiro(3),
    Entregado(4),
    Anulado(5)
}
