/*
 * Maps each upstream Result to its response payload and emits exactly one value per input, so
 * every item keeps its position.
 */
package com.valmemex.autorizaciones.presentation.alta

import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Intermediate FlowCollector
 */
class ResponseMapCollector(
  private val downstream: FlowCollector<RespuestaModel<Boolean>?>,
) : FlowCollector<Result<RespuestaModel<Boolean>>> {

  override suspend fun emit(value: Result<RespuestaModel<Boolean>>) {
    when (value) {
      is Result.Success -> {
        downstream.emit(value.data)
      }

      else -> {
        // Every variant other than Success becomes null, so downstream cannot tell which error
        // happened.
        downstream.emit(null)
      }
    }
  }
}
