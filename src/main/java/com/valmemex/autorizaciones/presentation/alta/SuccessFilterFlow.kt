/*
 * Lets only Success results through from an upstream Result flow, handing the check to
 * SuccessFilterCollector.
 */
package com.valmemex.autorizaciones.presentation.alta

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuccessFilterFlow(
  private val upstream: Flow<Result<RespuestaModel<Boolean>>>,
) : Flow<Result<RespuestaModel<Boolean>>> {

  override suspend fun collect(collector: FlowCollector<Result<RespuestaModel<Boolean>>>) {
    // Each collect creates its own SuccessFilterCollector, which holds only that caller's
    // downstream.
    upstream.collect(
      SuccessFilterCollector(collector)
    )
  }
}
