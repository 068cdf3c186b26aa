package app.network

import e.b.p.d_2

/**
 * Envuelve cualquier Lambda del tipo [Function1] en un [d_2]
 */
class FunctionAdapter<T, R>(private val function: (T) -> R): d_2<T, R> {
  /**
   * The wrapped lambda is called directly, and any exception it throws reaches the caller
   * unchanged.
   */
  override fun a(t: T): R {
    return function(t)
  }
}
