/*
 * Passes each emitted Boolean to the fragment's context cast to IUtils, calling b() for true and
 * c() for false; the cast throws if the context is not an IUtils.
 */
package com.valmemex.practicasliberadas.practicas

import kotlinx.coroutines.flow.FlowCollector
import ne.IUtils

internal class LoadingStateCollector(private val fragment: PracticasFragment) : FlowCollector<Boolean> {
    suspend fun setLoading(isLoading: Boolean) {
            if (isLoading) (fragment.getContextOf() as IUtils).b()
            else (fragment.getContextOf() as IUtils).c()
        }

    override suspend fun emit(isLoading: Boolean) {
        setLoading(isLoading)
    }
}
