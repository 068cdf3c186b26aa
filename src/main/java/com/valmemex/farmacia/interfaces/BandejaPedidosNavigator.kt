/*
 * Navigation callbacks: open one BandejaPedidosFarmaciaModel, or open the alta screen.
 */
package com.valmemex.farmacia.interfaces

import com.valmemex.farmacia.entity.BandejaPedidosFarmaciaModel

interface BandejaPedidosNavigator {

    fun mostrarPedido(pedido: BandejaPedidosFarmaciaModel)

    fun mostrarAltaPedido()
}
