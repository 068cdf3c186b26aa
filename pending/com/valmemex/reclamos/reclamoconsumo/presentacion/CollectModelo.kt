/*
 * Routes the view model's modelo flow into a CollectModeloCollector for this fragment.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

suspend fun ReclamoConsumoFragment.collectModelo() {
    viewModel.modeloFlow.collect(CollectModeloCollector(this))
}
