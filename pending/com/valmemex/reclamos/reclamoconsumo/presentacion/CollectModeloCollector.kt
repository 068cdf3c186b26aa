/*
 * Takes each nullable response holding a list of PreguntaReclamoConsultaModelkt and, when both the
 * response and its modelo are present, stores the list in the view model, renders it on the
 * fragment and raises the view model's show flag.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.common.entity.reclamos.PreguntaReclamoConsultaModelkt
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector

class CollectModeloCollector(
  private val fragment: ReclamoConsumoFragment
) : FlowCollector<RespuestaModel<ArrayList<PreguntaReclamoConsultaModelkt>>?> {
  override suspend fun emit(value: RespuestaModel<ArrayList<PreguntaReclamoConsultaModelkt>>?) {
    // A null response or a null modelo is dropped: nothing changes, so the list already shown
    // stays in place.
    value?.let {
      it.modelo?.let {
        fragment.viewModel.setPreguntas(it)
        fragment.showPreguntas(it)
        fragment.viewModel.setMostrarPreguntas(true)
      }
    }
  }
}
