/*
 * Holds an amount with its instalment limits; toString prints it to two decimals in the default
 * locale, e.g. 1500.5 as "$ 1500.50".
 */
package com.valmemex.common.entity.ayudaseconomicas

data class MontoAyudaModelkt(val CantidadMaximaCuotas: Int, val CantidadMinimaCuotas: Int, val Monto: Double)
{
    override fun toString(): String = "$ ${"%.2f".format(Monto)}"
}
