package com.valmemex.miscompras.consultas

/** Recolecta el evento de servicios fuera de linea. */
internal class OfflineStateCollectJob(private val consultaFragment: ConsultaFragment) {
    suspend fun run() {
        // Suspends while collecting and returns only when the flow completes or the coroutine is
        // cancelled.
        consultaFragment.viewModel.offline.collect(
            OfflineStateCollector(consultaFragment)
        )
    }
}
