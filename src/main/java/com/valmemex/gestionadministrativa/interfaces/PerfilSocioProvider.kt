/*
 * Contract returning a display name and an email address as strings.
 */
package com.valmemex.gestionadministrativa.interfaces

interface PerfilSocioProvider {
    fun getNombreApellido (): String
    fun getEmail(): String
}
