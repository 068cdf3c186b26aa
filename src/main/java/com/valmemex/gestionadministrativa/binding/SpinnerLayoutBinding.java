/*
 * Declares the abstract binding for a labelled spinner layout. The container, the spinner and
 * three text views are accepted by the constructor, but no reference to them is kept, so none is
 * reachable from this class.
 */
package com.valmemex.gestionadministrativa.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

public abstract class SpinnerLayoutBinding extends ViewDataBinding {

  protected SpinnerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout spinnerLabelContainer, AppCompatSpinner spinner, TextView spinnerLabel,
      TextView spinnerValue, TextView spinnerHint) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
