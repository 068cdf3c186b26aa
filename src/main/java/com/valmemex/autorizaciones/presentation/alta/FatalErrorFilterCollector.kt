/*
 * Forwards only FatalError results downstream and drops every other Result. The downstream may
 * receive fewer values than upstream emitted, or none.
 */
package com.valmemex.autorizaciones.presentation.alta

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Intermediate FlowCollector
 */
class FatalErrorFilterCollector(
  private val downstream: FlowCollector<Result<RespuestaModel<Boolean>>>,
) : FlowCollector<Result<RespuestaModel<Boolean>>> {

  override suspend fun emit(value: Result<RespuestaModel<Boolean>>) {
    if (value is Result.Error.FatalError) {
      // The value is passed on as the same instance, not copied or converted.
      downstream.emit(value)
    }
  }
}
