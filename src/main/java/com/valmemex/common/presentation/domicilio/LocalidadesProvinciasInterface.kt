/*
 * Callback contract for reporting a tap on a list entry by its index.
 */
package com.valmemex.common.presentation.domicilio

interface LocalidadesProvinciasInterface {
    fun clickItem(index: Int)
}
