/*
 * Attaches fetched documents to the selected authorization, then asks the view model for the
 * request detail.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector para documentos de autorización
 */
internal class DocumentosCollector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<RespuestaModel<ArrayList<AutorizacionesDocumentosModelKT>>?> {
    override suspend fun emit(value: RespuestaModel<ArrayList<AutorizacionesDocumentosModelKT>>?) {
        value?.let {
            // orEmpty treats a null modelo as empty, so a null or empty list keeps the documents
            // already on the selection, yet obtenerDetalle still runs.
            if (it.modelo.orEmpty().isNotEmpty()) {
                fragment.autorizacionSeleccionada.documentos = it.modelo!!
            }
            fragment.viewModel.obtenerDetalle()
        }
    }
}
