/*
 * Collects the view model's fecha flow, handing each emitted date to a DateCollector bound to this
 * activity.
 */
package com.valmemex.perfilsocio

class DateCollectCoroutine(
    private val activity: PerfilSocioActivityKotlin,
) {
    suspend operator fun invoke() {
        activity.perfilViewModel.fecha.collect(DateCollector(activity))
    }
}
