package com.valmemex.reclamos.reclamoconsumo.presentacion

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector que muestra los mensajes no nulos en el campo de texto de mensajes.
 */
internal class MessageTextCollector(
    private val fragment: ReclamoConsumoFragment
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        showMessage(value)
    }

    private fun showMessage(text: String?) {
        // A null message is skipped, so the view keeps showing the last non-null text.
        text?.let { ReclamoConsumoFragment.accessBinding(fragment).messageTextView.text = it }
    }
}
