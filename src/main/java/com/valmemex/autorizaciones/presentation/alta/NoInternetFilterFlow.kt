package com.valmemex.autorizaciones.presentation.alta

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filtering Flow
 *
 * This class WRAPS an existing Flow (upstream).
 * It does NOT create values itself.
 *
 * It:
 * - Listens to another Flow
 * - Forwards values based on rules
 *
 * This is the same idea as filter,
 * but defined explicitly.
 */
class NoInternetFilterFlow(
  /**
   * The original Flow.
   *
   * Nothing executes until someone collects it.
   */
  private val upstream:
  Flow<Result<RespuestaModel<Boolean>>>,
) : Flow<Result<RespuestaModel<Boolean>>> {

  /**
   * Called when someone calls .collect().
   */
  override suspend fun collect(
    collector:
    FlowCollector<Result<RespuestaModel<Boolean>>>,
  ) {

    /**
     * upstream.collect receives
     * a filtering collector that wraps the downstream one.
     *
     * Its emit is called
     * for every emitted value.
     */
    upstream.collect(
      NoInternetFilterCollector(collector)
    )
  }
}
