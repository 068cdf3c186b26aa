package app.network

import io.reactivex.functions.Function

/**
 * Envuelve cualquier Lambda del tipo [Function1] en un [Function]
 */
class FunctionAdapter<T, R>(private val function: (T) -> R): Function<T, R> {
  /**
   * The wrapped lambda is called directly, and any exception it throws reaches the caller
   * unchanged.
   */
  override fun apply(t: T & Any): R {
    return function(t)
  }
}
