/*
 * Routes the view model's no-connection flow into a SinConexionCollector for this fragment.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

suspend fun ReclamoConsumoFragment.collectSinConexion() {
    viewModel.sinConexionFlow.collect(SinConexionCollector(this))
}
