/*
 * Supplies CreationExtras for a view model lookup, with fallbacks.
 */
package com.valmemex.miscompras.consultas

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
  private val extrasProducer: (() -> CreationExtras)?,
  private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
  /**
   * Uses the explicit producer first, then the owner's default extras, then Empty; reading
   * lazyOwner.value forces the owner.
   */
  override fun invoke(): CreationExtras =
    extrasProducer?.invoke() ?: (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty
}
