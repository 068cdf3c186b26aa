/*
 * Collects the view model's navegar flow, handing each flag to a NavigateCollector for this
 * activity.
 */
package com.valmemex.perfilsocio

class NavigateCollectCoroutine(
    private val activity: PerfilSocioActivityKotlin,
) {
    suspend operator fun invoke() {
        activity.perfilViewModel.navegar.collect(NavigateCollector(activity))
    }
}
