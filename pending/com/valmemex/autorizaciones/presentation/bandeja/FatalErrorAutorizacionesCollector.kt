/*
 * Calls the fragment's fatal error handler on a true event, then resets the view model's event to
 * null.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para UI evento fatal error de autorizaciones
 */
internal class FatalErrorAutorizacionesCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        value?.let {
            if (it) {
                fragment.fatalError()
            }
        }
        // The reset also runs for null and false values.
        fragment.viewModel.fatalErrorAutorizaciones.value = null
    }
}
