package com.valmemex.autorizaciones.presentation.bandeja

import ne.IUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para el estado de carga
 * Muestra u oculta el indicador de carga
 */
internal class LoadingCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<Boolean> {
    /**
     * Showing leaves the swipe spinner alone. Both branches require the activity to implement
     * IUtils.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            (fragment.activity as IUtils).showLoading()
        } else {
            (fragment.activity as IUtils).hideLoading()
            // Hiding the loader also stops the swipe-to-refresh spinner.
            fragment.binding.swipeRefresh.isRefreshing = false
        }
    }
}
