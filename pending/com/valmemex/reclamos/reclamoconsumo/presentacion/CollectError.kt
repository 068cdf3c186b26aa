/*
 * Routes the view model's error flow into an ErrorCollector for this fragment.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

suspend fun ReclamoConsumoFragment.collectError() {
    viewModel.errorFlow.collect(ErrorCollector(this))
}
