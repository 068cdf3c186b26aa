package com.valmemex.autorizaciones.presentation.alta

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only Result.Error.NoInternet values unchanged; successes and other error kinds are
 * dropped, so downstream may receive nothing.
 */
class NoInternetFilterCollector(
  private val downstream:
  FlowCollector<Result<RespuestaModel<Boolean>>>,
) : FlowCollector<Result<RespuestaModel<Boolean>>> {

  /**
   * Called for every upstream value; forwards only NoInternet errors.
   */
  override suspend fun emit(
    value: Result<RespuestaModel<Boolean>>,
  ) {

    /**
     * Explicit check
     */
    if (value is Result.Error.NoInternet) {

      /**
       * Explicit forwarding call
       */
      downstream.emit(value)
    }
  }
}
