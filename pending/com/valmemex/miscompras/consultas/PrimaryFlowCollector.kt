/*
 * Collects the fragment view model's refresh-required flow, handing each value to
 * RefreshRequiredCollector.
 */
package com.valmemex.miscompras.consultas

class PrimaryFlowCollector(
  private val fragment: ConsultaFragment,
) {

  suspend fun collect() {
    fragment.viewModel().refreshRequired().collect(RefreshRequiredCollector(fragment))
  }

}
