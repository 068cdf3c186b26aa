package com.valmemex.practicasliberadas.practicas

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import ne.IUtils

internal class EmptyStateCollector(private val fragment: PracticasFragment) : FlowCollector<Boolean?> {
    suspend fun showEmptyState(isEmpty: Boolean?) {
        // Only true acts. False and null change nothing.
        if (isEmpty == true) {
            (fragment.getContextOf() as IUtils).c()
            with(fragment.getBindingOf()) {
                l.root.visibility = View.VISIBLE
                m.visibility = View.GONE
                n.visibility = View.GONE
                c.visibility = View.GONE
                k.c.visibility = View.VISIBLE
                p.isRefreshing = false
                // This view shows the same l layout as the error state, with its empty container
                // k.c shown. The flag is reset to null once applied.
                fragment.getPracticasViewModelOf().q().value = null
            }
        }
    }

    override suspend fun emit(value: Boolean?) {
        showEmptyState(value)
    }
}
