/*
 * Lists three adapter kinds, each with a fixed integer value.
 */
package com.valmemex.compras.map

enum class AdapterType (val value: Int) {
    Default(0),
    AdapterListaMapa(1),
    AdapterLista(2)
}
