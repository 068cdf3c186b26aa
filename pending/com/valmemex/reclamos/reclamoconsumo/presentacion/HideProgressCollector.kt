/*
 * Ends the progress state on each emission by clearing the view model's loading flag and
 * dismissing the hosting activity's progress dialog; the emitted result is ignored.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.common.entity.reclamos.PreguntaReclamoConsultaModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector

class HideProgressCollector(
  private val fragment: ReclamoConsumoFragment
) : FlowCollector<Result<RespuestaModel<ArrayList<PreguntaReclamoConsultaModelkt>>>> {
  override suspend fun emit(value: Result<RespuestaModel<ArrayList<PreguntaReclamoConsultaModelkt>>>) {
    // This runs before requireActivity, which throws when the fragment is detached, so the loading
    // flag is cleared even in that case.
    fragment.viewModel.setLoading(false)
    (fragment.requireActivity() as BaseFragmentActivity).hideProgressDialog()
  }
}
