/*
 * Exposes an upstream Result flow as a flow of nullable response models, running every collect
 * through ResponseMapCollector.
 */
package com.valmemex.autorizaciones.presentation.alta

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow pipeline
 * Intermediate mapping flow
 */
class ResponseMapFlow(
  private val upstream: Flow<Result<RespuestaModel<Boolean>>>,
) : Flow<RespuestaModel<Boolean>?> {

  override suspend fun collect(collector: FlowCollector<RespuestaModel<Boolean>?>) {
    // Exceptions or cancellation from upstream or from the caller's collector pass out of this
    // call unchanged.
    upstream.collect(ResponseMapCollector(collector))
  }
}
