/*
 * Wraps an upstream Result flow so that collecting it yields error text or null per item; nothing
 * runs until collect is called.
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
class ErrorMessageMapFlow(
  private val upstream: Flow<Result<RespuestaModel<Boolean>>>,
) : Flow<String?> {

  override suspend fun collect(collector: FlowCollector<String?>) {
    // Each collect call builds a fresh ErrorMessageMapCollector around the caller's collector.
    upstream.collect(ErrorMessageMapCollector(collector))
  }
}
