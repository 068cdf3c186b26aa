/*
 * Collects the fragment view model's auth result flow through an AuthStateHandler.
 */
package com.valmemex.miscompras.consultas

class AuthStateCollector(
  private val fragment: ConsultaFragment,
) {

  suspend fun collect() {
    fragment.viewModel().authResult().collect(AuthStateHandler(fragment))
  }

}
