package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles the emission of validation errors.
 *
 * Sets the error message on the input layout and enables or disables
 * the error display according to the emitted value.
 */
class ValidationErrorCollector(
    private val validationError: ReclamoConsumoFragment
): FlowCollector<Boolean?> {
    /**
     * Null leaves the input layout untouched. True shows the error and false hides it.
     */
    override suspend fun emit(value: Boolean?) {
        with(validationError) {
            value?.let {
                // The text is set before the flag, so false still ends with the error hidden even
                // if assigning text turns display on.
                binding.inputLayout.error = getString(R.string.ingreseMensaje)
                binding.inputLayout.isErrorEnabled = it
            }
        }
    }
}
