package com.valmemex.reclamos.reclamoconsumo.presentacion

/**
 * Coroutine que recolecta el flow de mensajes desde el ViewModel.
 */
internal suspend fun MessageCollectJob(fragment: ReclamoConsumoFragment) {
    // Suspends for as long as the messages flow keeps being collected.
    ReclamoConsumoFragment.accessViewModel(fragment).messages.collect(MessageTextCollector(fragment))
}
