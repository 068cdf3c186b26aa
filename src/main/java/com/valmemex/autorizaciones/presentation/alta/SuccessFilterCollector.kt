package com.valmemex.autorizaciones.presentation.alta

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Intermediate FlowCollector.
 *
 * This class sits between a real FlowCollector (downstream)
 * and an upstream flow.
 *
 * It decides whether a value coming from upstream
 * should be forwarded downstream.
 */
class SuccessFilterCollector(
  /**
   * The real collector that will receive
   * only valid values from upstream.
   */
  private val downstream:
  FlowCollector<Result<RespuestaModel<Boolean>>>,
) : FlowCollector<Result<RespuestaModel<Boolean>>> {

  /**
   * Called every time the upstream flow emits a value.
   */
  override suspend fun emit(
    value: Result<RespuestaModel<Boolean>>,
  ) {
    // Non-Success values, errors included, are dropped silently, so an upstream that only fails
    // gives downstream an empty flow.
    if (value is Result.Success) {

      /**
       * Only Success values are forwarded downstream.
       */

      downstream.emit(value)
    }
  }
}
