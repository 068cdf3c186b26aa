package com.valmemex.farmacia.interfaces

/**
 * Recibe las observaciones y la marca preferida que el paso de observaciones entrega al pedido.
 */
interface IObservacionesViewModel {
    fun recibirDatos(observaciones: String?, marca: String?)
}
