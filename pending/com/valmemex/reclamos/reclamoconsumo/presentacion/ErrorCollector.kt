/*
 * Handles each emission by clearing the loading flag, logging an error entry and asking the
 * hosting activity to show its error screen; the emitted result is never read.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.common.entity.reclamos.PreguntaReclamoConsultaModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

class ErrorCollector(
  private val fragment: ReclamoConsumoFragment
) : FlowCollector<Result<RespuestaModel<ArrayList<PreguntaReclamoConsultaModelkt>>>> {
  override suspend fun emit(value: Result<RespuestaModel<ArrayList<PreguntaReclamoConsultaModelkt>>>) {
    // Loading is cleared first, so it is reset even if requireActivity or the BaseFragmentActivity
    // cast below throws.
    fragment.viewModel.setLoading(false)
    ErrorLogger.log("Error", "")
    (fragment.requireActivity() as BaseFragmentActivity).showError()
  }
}
