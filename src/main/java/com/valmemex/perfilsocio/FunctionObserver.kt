package com.valmemex.perfilsocio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adaptador que envuelve una lambda dentro de un [Observer] de `LiveData`.
 *
 * Implementa también [FunctionAdapter] y delega `equals`/`hashCode` a la función envuelta.
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal to any observer that is also a FunctionAdapter wrapping an equal function. hashCode
     * uses the same delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: T) = function(t)
}
