/*
 * Shared base of both spinner_item bindings; it only forwards its constructor arguments to
 * ViewDataBinding.
 */
package com.valmemex.common.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractSpinnerItemBinding extends ViewDataBinding {
  protected AbstractSpinnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
