/*
 * Wraps an upstream Result flow so that collectors see only FatalError items. The filtering runs
 * inside upstream's collect.
 */
package com.valmemex.autorizaciones.presentation.alta

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow pipeline
 * Intermediate filtering flow
 */
class FatalErrorFilterFlow(
  private val upstream: Flow<Result<RespuestaModel<Boolean>>>,
) : Flow<Result<RespuestaModel<Boolean>>> {

  override suspend fun collect(collector: FlowCollector<Result<RespuestaModel<Boolean>>>) {
    // If upstream emits no FatalError, the caller's collector is never called, and collect returns
    // only when upstream finishes.
    upstream.collect(
      FatalErrorFilterCollector(collector)
    )
  }
}
