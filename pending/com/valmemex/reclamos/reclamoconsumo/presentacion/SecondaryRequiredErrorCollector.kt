/*
 * Collects the view model's secondaryRequiredError flow and mirrors each non-null value onto
 * secondaryInputLayout. SecondaryFormatErrorCollector also updates that layout, so the last value
 * emitted by either decides its state.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.jsmovil.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector que muestra u oculta el error de campo requerido en el campo secundario.
 */
internal class SecondaryRequiredErrorCollector(
    private val fragment: ReclamoConsumoFragment
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        applySecondaryRequiredError(value)
    }

    private fun applySecondaryRequiredError(value: Boolean?) {
        // Null changes nothing. The flag is not negated, so true shows datoRequerido and false
        // hides it.
        value?.let {
            ReclamoConsumoFragment.accessBinding(fragment).secondaryInputLayout.error = fragment.getString(R.string.datoRequerido)
            ReclamoConsumoFragment.accessBinding(fragment).secondaryInputLayout.isErrorEnabled = it
        }
    }
}
