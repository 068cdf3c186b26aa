package com.valmemex.reclamos.reclamoconsumo.presentacion

/**
 * Coroutine que recolecta el flow de error de campo requerido desde el ViewModel.
 */
internal suspend fun RequiredFieldErrorCollectJob(fragment: ReclamoConsumoFragment) {
    // Suspends while requiredError is collected into a fresh collector.
    ReclamoConsumoFragment.accessViewModel(fragment).requiredError.collect(RequiredFieldErrorCollector(fragment))
}
