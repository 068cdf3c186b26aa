/*
 * Routes the view model's hide-progress flow into a HideProgressCollector for this fragment.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

suspend fun ReclamoConsumoFragment.collectHideProgress() {
    viewModel.hideProgressFlow.collect(HideProgressCollector(this))
}
