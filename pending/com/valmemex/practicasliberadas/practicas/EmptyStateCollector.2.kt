/*
 * Switches PracticasFragment to its empty view when the collected flow emits true: loading is
 * hidden, the status layout replaces the content with the empty container visible, and refreshing
 * stops. Null and false do nothing.
 */
package com.valmemex.practicasliberadas.practicas

import android.view.View
import com.valmemex.common.interfaces.IUtils
import kotlinx.coroutines.flow.FlowCollector

class EmptyStateCollector(private val fragment: PracticasFragment) : FlowCollector<Boolean?>{
    override suspend fun emit(value: Boolean?) {
        handleEmptyState(value)
    }

    private suspend fun handleEmptyState(value: Boolean?) {
        value?.let {
            if (it) {
                with(fragment) {
                    (contexto as IUtils).hideLoading()
                    binding.statusLayout.root.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.GONE
                    binding.emptyLayout.container.visibility = View.VISIBLE
                    binding.swipeRefresh.isRefreshing = false
                    // Reset to null, which emit ignores, so this true is handled once.
                    practicasVieModel.emptyState().value = null
                }
            }
        }
    }
}
