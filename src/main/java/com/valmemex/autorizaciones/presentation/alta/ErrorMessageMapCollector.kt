/*
 * Converts each upstream Result into an optional error text. It emits exactly one value for every
 * input, so the downstream sees as many items as upstream sent.
 */
package com.valmemex.autorizaciones.presentation.alta

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Intermediate FlowCollector
 */
class ErrorMessageMapCollector(
  private val downstream: FlowCollector<String?>,
) : FlowCollector<Result<RespuestaModel<Boolean>>> {

  override suspend fun emit(value: Result<RespuestaModel<Boolean>>) {
    when (value) {
      is Result.Success -> {
        downstream.emit(null)
      }

      is Result.Error.FatalError -> {
        // Only a FatalError can yield text. A FatalError with a null exception or a null message
        // still emits null.
        downstream.emit(value.exception?.message)
      }

      else -> {
        downstream.emit(null)
      }
    }
  }
}
