/*
 * Feeds validationResult emissions to ValidationResultCollector and suspends until collection
 * ends.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

suspend fun ReclamoConsumoFragment.observeValidationResultFlow() {
    viewModel.validationResult().collect(ValidationResultCollector(this))
}
