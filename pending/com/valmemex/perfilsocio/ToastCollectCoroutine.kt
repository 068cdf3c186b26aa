/*
 * Collects the view model's toast flow, handing each emitted value to a ToastCollector for this
 * activity.
 */
package com.valmemex.perfilsocio

class ToastCollectCoroutine(
    private val activity: PerfilSocioActivityKotlin,
) {
    suspend operator fun invoke() {
        activity.perfilViewModel.toast.collect(ToastCollector(activity))
    }
}
