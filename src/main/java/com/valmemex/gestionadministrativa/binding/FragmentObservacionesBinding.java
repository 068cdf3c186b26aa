/*
 * Finds the member label and the observation field through mapBindings, and keeps an
 * ObservacionesViewModel that can be set directly or through setVariable. The view model is only
 * stored: executeBindings is empty and hasPendingBindings is always false. So invalidateAll merely
 * schedules a rebind that changes no view.
 */
package com.valmemex.gestionadministrativa.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.gestionadministrativa.GestionAdministrativaModos;
import com.valmemex.gestionadministrativa.R;
import com.valmemex.gestionadministrativa.presentation.solicitud.ObservacionesViewModel;

/** Binding of the certificate observations step (fragment_observaciones): the chosen member and the observation. */
public class FragmentObservacionesBinding extends ViewDataBinding {

  /**
   * The views take slots 1 and 2 of the bindings array, which is why the constructor asks
   * mapBindings for an array of size 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvGestionParaSocio, 1);
    sViewsWithIds.put(R.id.etObservaciones, 2);
  }

  @NonNull
  public final android.widget.TextView tvGestionParaSocio;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etObservaciones;
  @Nullable
  private ObservacionesViewModel mViewModel;

  public FragmentObservacionesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  protected FragmentObservacionesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvGestionParaSocio = (android.widget.TextView) bindings[1];
    this.etObservaciones = (com.google.android.material.textfield.TextInputEditText) bindings[2];
    setRootTag(root);
    // Schedules an initial rebind; since executeBindings is empty, it leaves the views as
    // inflated.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the id equal to GestionAdministrativaModos.modoAlternativo is accepted; any other id
    // returns false and leaves the view model unchanged. A value of another type fails the cast
    // with ClassCastException.
    if (GestionAdministrativaModos.modoAlternativo != variableId) return false;
    setViewModel((ObservacionesViewModel) variable);
    return true;
  }

  public void setViewModel(@Nullable ObservacionesViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public ObservacionesViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
