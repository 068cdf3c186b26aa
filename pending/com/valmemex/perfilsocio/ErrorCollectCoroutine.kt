/*
 * Collects the view model's error flow, handing each emitted flag to an ErrorCollector for this
 * activity.
 */
package com.valmemex.perfilsocio

class ErrorCollectCoroutine(
    private val activity: PerfilSocioActivityKotlin,
) {
    suspend operator fun invoke() {
        activity.perfilViewModel.error.collect(ErrorCollector(activity))
    }
}
