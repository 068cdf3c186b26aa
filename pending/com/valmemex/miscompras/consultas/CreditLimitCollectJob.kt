package com.valmemex.miscompras.consultas

/** Recolecta la informacion de credito disponible del ViewModel de consultas. */
internal class CreditLimitCollectJob(private val consultaFragment: ConsultaFragment) {
    suspend fun run() {
        // A null emission only clears the flow and leaves the texts unchanged.
        consultaFragment.viewModel.creditLimit.collect(CreditLimitCollector(consultaFragment))
    }
}
