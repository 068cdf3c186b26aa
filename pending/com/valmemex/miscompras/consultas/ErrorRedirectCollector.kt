/*
 * On an error event, hides the loader and logs the error. It stores the Mis Compras fragment id on
 * the activity intent and reloads the activity, then clears the event.
 */
package com.valmemex.miscompras.consultas

import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import navegacion.FragmentId
import kotlinx.coroutines.flow.FlowCollector
import interfaces.IUtils
import utilidades.ErrorLogger

/** Registra el error y recarga el activity indicando el fragmento de Mis Compras. */
internal class ErrorRedirectCollector(private val consultaFragment: ConsultaFragment) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value == true) {
            (consultaFragment.activity as IUtils).ocultarCarga()
            ErrorLogger.registrar("Error", "ConsultasMisComprasFragment")
            // Set before recargar so the reloaded activity can read the fragmentId extra.
            consultaFragment.activity?.intent?.putExtra("fragmentId", FragmentId.MISCOMPRAS_FLAG.value)
            (consultaFragment.activity as BaseFragmentActivity).recargar()
        }
        consultaFragment.viewModel.errorState.value = null
    }
}
