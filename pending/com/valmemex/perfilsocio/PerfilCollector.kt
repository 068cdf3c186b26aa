/*
 * Applies each non-null profile to the screen: it first refreshes the state-driven profile view,
 * then fills in the profile data. A null profile skips every step.
 */
package com.valmemex.perfilsocio

import com.valmemex.common.entity.PerfilSocioModel
import kotlinx.coroutines.flow.FlowCollector

class PerfilCollector(
    private val activity: PerfilSocioActivityKotlin,
) : FlowCollector<PerfilSocioModel?> {
    override suspend fun emit(value: PerfilSocioModel?) {
        applyPerfil(value)
    }

    suspend fun applyPerfil(perfil: PerfilSocioModel?) {
        perfil?.let {
            refrescarPerfilDesdeEstado(activity)
            actualizarPerfil(activity, it)
            // Only the first CredencialVirtual entry is converted and stored in the view model. A
            // null or empty list leaves the stored credential untouched.
            it.CredencialVirtual?.firstOrNull()?.let { credencialDto ->
                val ui = credencialDto.toSocioCredencialVirtualModelUi()
                activity.perfilViewModel.setCredencialVirtual(ui)
            }
        }
    }
}
