/*
 * Routes the view model's not-authenticated flow into a NoAutenticadoCollector for this fragment.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

suspend fun ReclamoConsumoFragment.collectNoAutenticado() {
    viewModel.noAutenticadoFlow.collect(NoAutenticadoCollector(this))
}
