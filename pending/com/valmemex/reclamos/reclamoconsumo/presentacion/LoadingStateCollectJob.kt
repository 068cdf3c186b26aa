package com.valmemex.reclamos.reclamoconsumo.presentacion

/**
 * Coroutine que recolecta el flow de estado de carga desde el ViewModel.
 */
internal suspend fun LoadingStateCollectJob(fragment: ReclamoConsumoFragment) {
    // Suspends while isLoading is collected; every call builds a new collector.
    ReclamoConsumoFragment.accessViewModel(fragment).isLoading.collect(LoadingStateCollector(fragment))
}
