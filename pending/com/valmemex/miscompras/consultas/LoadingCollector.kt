package com.valmemex.miscompras.consultas

import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import kotlinx.coroutines.flow.FlowCollector

/** Traslada el estado de carga del ViewModel al indicador del activity. */
internal class LoadingCollector(private val consultaFragment: ConsultaFragment) : FlowCollector<Boolean> {
    /**
     * Forwards true and false alike. There is no null case and no reset.
     */
    override suspend fun emit(value: Boolean) {
        (consultaFragment.activity as BaseFragmentActivity).mostrarCargando(value)
    }
}
