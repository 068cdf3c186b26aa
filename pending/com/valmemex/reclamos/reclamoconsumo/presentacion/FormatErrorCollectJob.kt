package com.valmemex.reclamos.reclamoconsumo.presentacion

/**
 * Coroutine que recolecta el flow de error de formato desde el ViewModel.
 */
internal suspend fun FormatErrorCollectJob(fragment: ReclamoConsumoFragment) {
    // Suspends while formatError is collected into a fresh FormatErrorCollector.
    ReclamoConsumoFragment.accessViewModel(fragment).formatError.collect(FormatErrorCollector(fragment))
}
