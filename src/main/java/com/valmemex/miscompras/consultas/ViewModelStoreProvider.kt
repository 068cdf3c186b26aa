/*
 * Returns the view model store of a lazily resolved owner.
 */
package com.valmemex.miscompras.consultas

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
  private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
  /**
   * The first call initializes the lazy owner.
   */
  override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
