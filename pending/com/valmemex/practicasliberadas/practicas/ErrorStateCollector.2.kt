/*
 * Switches PracticasFragment to its error view when the collected flow emits true: loading is
 * hidden, the status layout replaces the content with the empty container kept hidden, and
 * refreshing stops. Null and false do nothing.
 */
package com.valmemex.practicasliberadas.practicas

import android.view.View
import com.valmemex.common.interfaces.IUtils
import kotlinx.coroutines.flow.FlowCollector

class ErrorStateCollector(private val fragment: PracticasFragment) : FlowCollector<Boolean?>{
    override suspend fun emit(value: Boolean?) {
        handleErrorState(value)
    }

    private suspend fun handleErrorState(value: Boolean?) {
        value?.let {
            if (it) {
                with(fragment) {
                    (contexto as IUtils).hideLoading()
                    binding.statusLayout.root.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.GONE
                    binding.emptyLayout.container.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = false
                    // Reset to null, which emit ignores, so one error is handled once.
                    practicasVieModel.errorState().value = null
                }
            }
        }
    }
}
