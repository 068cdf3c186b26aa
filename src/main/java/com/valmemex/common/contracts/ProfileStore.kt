/*
 * Saves one PerfilSocioModel and reads it back; saving returns a Boolean.
 */
package com.valmemex.common.contracts

import com.valmemex.common.entity.PerfilSocioModel

interface ProfileStore {
    fun actualizarPerfilSocio(perfilSocio: PerfilSocioModel): Boolean
    fun obtenerPerfilSocio(): PerfilSocioModel
}
