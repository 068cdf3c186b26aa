/*
 * One callback passing a pedido code, two integer codes and two strings.
 */
package com.valmemex.farmacia.interfaces

interface PedidoActionListener {
    fun onAccionPedido(codigoPedido: String, estado: Int, accion: Int, motivo: String, observacion: String)
}
