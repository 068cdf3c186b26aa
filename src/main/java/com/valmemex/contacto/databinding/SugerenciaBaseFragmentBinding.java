/*
 * Declares the data-binding view holder for the sugerencia base layout. Its one public view, a
 * FrameLayout container, is passed in by the subclass constructor and stays fixed for the life of
 * the binding.
 */
package com.valmemex.contacto.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of layout sugerencia_base_fragment, as the build's data-binding step generates it.
 */
public abstract class SugerenciaBaseFragmentBinding extends ViewDataBinding {
  public final FrameLayout sugerenciaFragmentContainer;

  protected SugerenciaBaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout sugerenciaFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sugerenciaFragmentContainer = sugerenciaFragmentContainer;
  }
}
