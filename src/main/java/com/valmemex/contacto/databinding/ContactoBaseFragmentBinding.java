package com.valmemex.contacto.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of layout contacto_base_fragment, as the build's data-binding step generates it.
 */
public abstract class ContactoBaseFragmentBinding extends ViewDataBinding {
  public final FrameLayout contactoFragmentContainer;

  protected ContactoBaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contactoFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactoFragmentContainer = contactoFragmentContainer;
  }
}
