/*
 * Collects the view model's noConectado flow, handing each flag to a FlagCollector for this
 * activity.
 */
package com.valmemex.perfilsocio

class FlagCollectCoroutine(
    private val activity: PerfilSocioActivityKotlin,
) {
    suspend operator fun invoke() {
        activity.perfilViewModel.noConectado.collect(FlagCollector(activity))
    }
}
