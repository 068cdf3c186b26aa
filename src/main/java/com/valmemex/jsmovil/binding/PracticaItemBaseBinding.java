/*
 * Abstract base for a list-item binding that keeps only the container layout as a public field for
 * subclasses and callers.
 */
package com.valmemex.jsmovil.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PracticaItemBaseBinding extends ViewDataBinding {
  public final LinearLayout container;

  /**
   * The constructor takes four item views but stores only container; the other three arguments are
   * dropped once it returns.
   */
  protected PracticaItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutIzquierdo, LinearLayout container, TextView tvCodigoPractica, TextView tvDescripcionCorta
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
