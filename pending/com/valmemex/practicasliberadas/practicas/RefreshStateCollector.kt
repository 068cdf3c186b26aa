/*
 * Collects a nullable Boolean flow. On a true value, it hides l's root, c, m and n, shows k.c, and
 * asks the context, cast to FragmentRefresher, to refresh the fragment.
 */
package com.valmemex.practicasliberadas.practicas

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import ne.FragmentRefresher
import ne.IUtils

internal class RefreshStateCollector(private val fragment: PracticasFragment) : FlowCollector<Boolean?> {
    suspend fun handleRefresh(need: Boolean?) {
        if (need == true) {
            (fragment.getContextOf() as IUtils).c()
            with(fragment.getBindingOf()) {
                l.root.visibility = View.GONE
                c.visibility = View.GONE
                m.visibility = View.GONE
                n.visibility = View.GONE
                k.c.visibility = View.VISIBLE
                p.isRefreshing = false
                (fragment.getContextOf() as FragmentRefresher).refreshFragment()
                // The l() flag is reset to null only after refreshFragment() returns; null and
                // false values skip the whole block.
                fragment.getPracticasViewModelOf().l().value = null
            }
        }
    }

    override suspend fun emit(value: Boolean?) {
        handleRefresh(value)
    }
}
