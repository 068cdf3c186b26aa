package com.valmemex.miscompras.consultas

/** Recolecta el importe total del ViewModel de consultas. */
internal class AmountCollectJob(private val consultaFragment: ConsultaFragment) {
    suspend fun run() {
        // The flow is non-null, so every emission updates the amount text.
        consultaFragment.viewModel.amount.collect(AmountCollector(consultaFragment))
    }
}
