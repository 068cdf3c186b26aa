package com.valmemex.compras.map

import com.valmemex.common.entity.LocalidadModel
import com.valmemex.compras.entity.RubroComercioModel
import java.io.Serializable

class FiltroComercio(
    val texto: String?,
    val localidad: LocalidadModel?,
    val rubro: RubroComercioModel?,
    val destacado: Boolean
): Serializable {
    /**
     * Empty filter: no text, locality or rubro, and destacado off. Serializing needs both models
     * to be Serializable as well.
     */
    constructor(): this(null, null, null, false)
}
