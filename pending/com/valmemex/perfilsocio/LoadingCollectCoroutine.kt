/*
 * Collects the view model's isLoading flow, handing each value to a LoadingCollector for this
 * activity.
 */
package com.valmemex.perfilsocio

class LoadingCollectCoroutine(
    private val activity: PerfilSocioActivityKotlin,
) {
    suspend operator fun invoke() {
        activity.perfilViewModel.isLoading.collect(LoadingCollector(activity))
    }
}
