/*
 * Returns the ViewModelStore of the owner, resolving the owner Lazy only when invoked.
 */
package com.valmemex.practicasliberadas.practicas

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelStoreLazy(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
