package com.valmemex.reclamos.reclamoconsumo.presentacion

/**
 * Coroutine que recolecta el flow de error requerido del campo secundario desde el ViewModel.
 */
internal suspend fun SecondaryRequiredErrorCollectJob(fragment: ReclamoConsumoFragment) {
    // Same pattern as the primary field, but collecting secondaryRequiredError.
    ReclamoConsumoFragment.accessViewModel(fragment).secondaryRequiredError.collect(SecondaryRequiredErrorCollector(fragment))
}
