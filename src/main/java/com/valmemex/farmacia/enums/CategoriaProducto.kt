/*
 * Product categories, each carrying a fixed integer code in value.
 */
package com.valmemex.farmacia.enums

enum class CategoriaProducto(val value: Int) {
    Perfumeria(1),
    Medicamento(2)
}
