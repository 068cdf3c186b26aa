/*
 * Declares the abstract binding for a layout whose only named child is a FrameLayout container. It
 * keeps no view references or variables.
 */
package com.valmemex.gestionadministrativa.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

  protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
