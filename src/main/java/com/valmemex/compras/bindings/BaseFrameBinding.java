/*
 * Abstract ViewDataBinding base whose constructor forwards the binding component, root view and
 * observed-field count to the superclass.
 */
package com.valmemex.compras.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameBinding extends ViewDataBinding {
  protected BaseFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout baseFrameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
