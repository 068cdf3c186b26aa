package com.valmemex.common.interfaces

import com.valmemex.common.entity.ayudaseconomicas.cbu.EntidadBancariaModelkt

/**
 * Recibe la entidad o sucursal elegida en EntidadesSucursalesFragment: de una lista (seleccionarEntidad)
 * o a partir de una entidad ya elegida (confirmarEntidad).
 */
interface FormaCobroInterface {
    fun seleccionarEntidad(entidad: EntidadBancariaModelkt)

    fun confirmarEntidad(entidad: EntidadBancariaModelkt)
}
