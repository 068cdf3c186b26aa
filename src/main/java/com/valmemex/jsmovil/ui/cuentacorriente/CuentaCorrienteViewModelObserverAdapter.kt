package com.valmemex.jsmovil.ui.cuentacorriente

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer que delega en una función; dos adaptadores son iguales si delegan en la misma función.
internal class CuentaCorrienteViewModelObserverAdapter<T> (private val function: (T) -> Unit):
    Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    /**
     * Equality and hashCode depend only on the wrapped function, so two adapters around the same
     * lambda instance count as the same observer.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
