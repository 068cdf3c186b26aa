/*
 * Collects a nullable Boolean flow. On a true value, it shows l's root and hides m, n, c and k.c.
 */
package com.valmemex.practicasliberadas.practicas

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import ne.IUtils

internal class ErrorStateCollector(private val fragment: PracticasFragment) : FlowCollector<Boolean?> {
    suspend fun showErrorState(hasError: Boolean?) {
        if (hasError == true) {
            (fragment.getContextOf() as IUtils).c()
            with(fragment.getBindingOf()) {
                l.root.visibility = View.VISIBLE
                m.visibility = View.GONE
                n.visibility = View.GONE
                k.c.visibility = View.GONE
                p.isRefreshing = false
                c.visibility = View.GONE
                // Setting o() back to null clears the flag, and a null value fails the true check
                // above, so it changes no views.
                fragment.getPracticasViewModelOf().o().value = null
            }
        }
    }

    override suspend fun emit(value: Boolean?) {
        showErrorState(value)
    }
}
