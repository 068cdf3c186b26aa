/*
 * Turns each value of the view model's formatError flow into the error state of the fragment's
 * primaryInputLayout. RequiredFieldErrorCollector also writes to that layout, so the latest value
 * from either one decides what it shows.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.jsmovil.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector que muestra u oculta el error de formato.
 */
internal class FormatErrorCollector(
    private val fragment: ReclamoConsumoFragment
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        applyFormatError(value)
    }

    private fun applyFormatError(value: Boolean?) {
        // A null value leaves the layout untouched. Because the flag is negated, false shows the
        // formatoIncorrecto error and true hides it.
        value?.let {
            ReclamoConsumoFragment.accessBinding(fragment).primaryInputLayout.error = fragment.getString(R.string.formatoIncorrecto)
            ReclamoConsumoFragment.accessBinding(fragment).primaryInputLayout.isErrorEnabled = !it
        }
    }
}
