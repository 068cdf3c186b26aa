/*
 * Sets the error of the fragment's secondaryInputLayout from each Boolean it collects.
 * SecondaryRequiredErrorCollector writes to the same layout, so the latest value from either
 * collector wins.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.jsmovil.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector que muestra u oculta el error de formato del campo secundario.
 */
internal class SecondaryFormatErrorCollector(
    private val fragment: ReclamoConsumoFragment
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        applySecondaryFormatError(value)
    }

    private fun applySecondaryFormatError(value: Boolean?) {
        // Null skips both writes. Because the flag is negated, false shows formatoIncorrecto and
        // true hides it, though the error text is still replaced first.
        value?.let {
            ReclamoConsumoFragment.accessBinding(fragment).secondaryInputLayout.error = fragment.getString(R.string.formatoIncorrecto)
            ReclamoConsumoFragment.accessBinding(fragment).secondaryInputLayout.isErrorEnabled = !it
        }
    }
}
