/*
 * Turns each value of the view model's requiredError flow into the error state of
 * primaryInputLayout. FormatErrorCollector shares that layout, so whichever emits later sets the
 * text and visibility.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.jsmovil.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector que muestra u oculta el error de campo requerido.
 */
internal class RequiredFieldErrorCollector(
    private val fragment: ReclamoConsumoFragment
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        applyRequiredError(value)
    }

    private fun applyRequiredError(value: Boolean?) {
        // A null value changes nothing. Unlike the format collectors, this flag is not negated, so
        // true shows datoRequerido and false hides it.
        value?.let {
            ReclamoConsumoFragment.accessBinding(fragment).primaryInputLayout.error = fragment.getString(R.string.datoRequerido)
            ReclamoConsumoFragment.accessBinding(fragment).primaryInputLayout.isErrorEnabled = it
        }
    }
}
