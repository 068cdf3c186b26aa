/*
 * Holds the views of the new-employer step: a radio group, the name, phone and email fields with
 * their input layouts, and the observations field. mapBindings looks the views up once, and they
 * are exposed as final fields. A view model can be set and read back, but executeBindings writes
 * nothing, so the model is only held for other code to read.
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
import com.valmemex.gestionadministrativa.empleador.EmpleadorStepViewModel;

/** Binding of the new-employer step (paso_2_cambio_empleador and fragment_empleador): name, phone, email and observations. */
public class Paso2CambioEmpleadorBinding extends ViewDataBinding {

  /**
   * Slots 1 to 8 hold the mapped views and slot 0 the root, which is why mapBindings is asked for
   * 9 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rgEmpleador, 1);
    sViewsWithIds.put(R.id.tilNombreEmpleador, 2);
    sViewsWithIds.put(R.id.etNombreEmpleador, 3);
    sViewsWithIds.put(R.id.tilTelefonoEmpleador, 4);
    sViewsWithIds.put(R.id.etTelefonoEmpleador, 5);
    sViewsWithIds.put(R.id.tilEmailEmpleador, 6);
    sViewsWithIds.put(R.id.etEmailEmpleador, 7);
    sViewsWithIds.put(R.id.etObservaciones, 8);
  }

  @NonNull
  public final android.widget.RadioGroup rgEmpleador;
  /**
   * Each edit text has a TextInputLayout field beside it; on Material text fields, hints and error
   * messages are set on the layout, not on the edit text.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout tilNombreEmpleador;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etNombreEmpleador;
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout tilTelefonoEmpleador;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etTelefonoEmpleador;
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout tilEmailEmpleador;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etEmailEmpleador;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etObservaciones;
  @Nullable
  private EmpleadorStepViewModel mViewModel;

  public Paso2CambioEmpleadorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  /**
   * Zero local fields, so nothing observable is watched. Each cast assumes that the layout's view
   * at that id has the declared type; otherwise a ClassCastException follows.
   */
  protected Paso2CambioEmpleadorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rgEmpleador = (android.widget.RadioGroup) bindings[1];
    this.tilNombreEmpleador = (com.google.android.material.textfield.TextInputLayout) bindings[2];
    this.etNombreEmpleador = (com.google.android.material.textfield.TextInputEditText) bindings[3];
    this.tilTelefonoEmpleador = (com.google.android.material.textfield.TextInputLayout) bindings[4];
    this.etTelefonoEmpleador = (com.google.android.material.textfield.TextInputEditText) bindings[5];
    this.tilEmailEmpleador = (com.google.android.material.textfield.TextInputLayout) bindings[6];
    this.etEmailEmpleador = (com.google.android.material.textfield.TextInputEditText) bindings[7];
    this.etObservaciones = (com.google.android.material.textfield.TextInputEditText) bindings[8];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Only requests a pass; there is no dirty state to record, and the pass does nothing.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because no bound state is ever waiting to be written.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The same rule as the other bindings: only the GestionAdministrativaModos.modoAlternativo id
    // is taken, and any other id returns false.
    if (GestionAdministrativaModos.modoAlternativo != variableId) return false;
    setViewModel((EmpleadorStepViewModel) variable);
    return true;
  }

  public void setViewModel(@Nullable EmpleadorStepViewModel viewModel) {
    // Stores the model without scheduling a rebind; getViewModel returns it as given, null
    // included.
    this.mViewModel = viewModel;
  }

  @Nullable
  public EmpleadorStepViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, so no change is ever accepted.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
