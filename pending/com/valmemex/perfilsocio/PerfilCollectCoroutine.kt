/*
 * Collects the view model's perfil flow, handing each profile to a PerfilCollector for this
 * activity.
 */
package com.valmemex.perfilsocio

class PerfilCollectCoroutine(
    private val activity: PerfilSocioActivityKotlin,
) {
    suspend operator fun invoke() {
        activity.perfilViewModel.perfil.collect(PerfilCollector(activity))
    }
}
