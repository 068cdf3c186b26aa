/*
 * Implements the labelled spinner binding. Five view ids map to slots 1 to 5, and mapBindings
 * fills a six-slot array from the root. The private constructor casts those slots into the
 * superclass constructor and keeps slot 0, the root LinearLayout. With no expressions or
 * variables, binding work reduces to setting and clearing a dirty flag.
 */
package com.valmemex.gestionadministrativa.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.gestionadministrativa.ViewIds;

public class SpinnerLayoutBindingImpl extends SpinnerLayoutBinding {

  @Nullable

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The casts in the constructor follow these slots. For example, ViewIds.spinner is 4 and is
    // cast to AppCompatSpinner, while ViewIds.label is 1 and is passed as spinnerLabel.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.label, 1);
    sViewsWithIds.put(ViewIds.spinnerLabelContainer, 2);
    sViewsWithIds.put(ViewIds.spinnerHint, 3);
    sViewsWithIds.put(ViewIds.spinner, 4);
    sViewsWithIds.put(ViewIds.spinnerValue, 5);

  }

  // views
  @NonNull
  private final LinearLayout container;

  private long mDirtyFlags = -1L;

  public SpinnerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SpinnerLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0

        , (LinearLayout) bindings[2]

        , (AppCompatSpinner) bindings[4]

        , (TextView) bindings[1]

        , (TextView) bindings[5]

        , (TextView) bindings[3]

    );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }

  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The value 1 marks the binding pending until executeBindings sets it back to 0.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;

    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observable fields are registered, so this never requests a rebind.
    return false;
  }

}
