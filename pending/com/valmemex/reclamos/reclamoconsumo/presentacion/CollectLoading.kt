/*
 * Routes the view model's loading flow into a LoadingCollector for this fragment.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

suspend fun ReclamoConsumoFragment.collectLoading() {
    viewModel.loadingFlow.collect(LoadingCollector(this))
}
