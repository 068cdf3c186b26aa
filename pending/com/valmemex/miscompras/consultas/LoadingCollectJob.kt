package com.valmemex.miscompras.consultas

/** Recolecta el estado de carga del ViewModel de consultas. */
internal class LoadingCollectJob(private val consultaFragment: ConsultaFragment) {
    suspend fun run() {
        // Every loading change is forwarded for as long as this job runs.
        consultaFragment.viewModel.isLoading.collect(LoadingCollector(consultaFragment))
    }
}
