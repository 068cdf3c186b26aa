/*
 * Adapts a producer lambda into a callable that runs it on every invoke.
 */
package com.valmemex.miscompras.consultas

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner = producer()
}
