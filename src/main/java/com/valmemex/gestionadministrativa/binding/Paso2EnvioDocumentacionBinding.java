/*
 * Binding of the document-sending step; it reuses FragmentObservacionesBinding's view lookup and
 * behaviour unchanged.
 */
package com.valmemex.gestionadministrativa.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of paso_2_envio_documentacion: the same views as fragment_observaciones. */
public class Paso2EnvioDocumentacionBinding extends FragmentObservacionesBinding {
  /**
   * Passes both arguments straight to the parent, which maps the views.
   */
  public Paso2EnvioDocumentacionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
