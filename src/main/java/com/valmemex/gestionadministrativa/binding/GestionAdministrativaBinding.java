/*
 * Binds a screen that exposes no data variables. The constructor lets mapBindings collect
 * seventeen views into an array, indexed through the id table below, and hands fifteen of them to
 * the base class in its positional order. Binding work reduces to flag bookkeeping:
 * executeBindings only clears the dirty flags and never writes to a view.
 */
package com.valmemex.gestionadministrativa.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.gestionadministrativa.ViewIds;

public class GestionAdministrativaBinding extends ActivityBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each entry maps a view id to its slot in the bindings array. Slots 0 and 1, the two
    // LinearLayouts, are not listed here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.separatorThree, 2);
    sViewsWithIds.put(ViewIds.separatorTwo, 3);
    sViewsWithIds.put(ViewIds.separatorOne, 4);
    sViewsWithIds.put(ViewIds.swipeRefresh, 5);
    sViewsWithIds.put(ViewIds.rootLayout, 6);
    sViewsWithIds.put(ViewIds.extraTextOne, 7);
    sViewsWithIds.put(ViewIds.extraTextTwo, 8);
    sViewsWithIds.put(ViewIds.spinnerOne, 9);
    sViewsWithIds.put(ViewIds.textThree, 10);
    sViewsWithIds.put(ViewIds.spinnerTwo, 11);
    sViewsWithIds.put(ViewIds.textTwo, 12);
    sViewsWithIds.put(ViewIds.textFour, 13);
    sViewsWithIds.put(ViewIds.spinnerThree, 14);
    sViewsWithIds.put(ViewIds.textOne, 15);
    sViewsWithIds.put(ViewIds.continuarButton, 16);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout linearLayoutTop;
  @NonNull
  private final android.widget.LinearLayout linearLayoutBottom;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public GestionAdministrativaBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 17 covers slots 0 through 16, the highest index read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private GestionAdministrativaBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields means nothing is observed. Tracing by slot, bindings[16] becomes
    // continuarButton and bindings[6] becomes rootLayout, while bindings[7] and bindings[8] fill
    // the extraTextOne and extraTextTwo positions.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[2]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[9]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[11]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[14]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[8]
        );
    // The two LinearLayouts are kept privately, and each has its tag cleared once it is taken from
    // the array.
    this.linearLayoutTop = (android.widget.LinearLayout) bindings[0];
    this.linearLayoutTop.setTag(null);
    this.linearLayoutBottom = (android.widget.LinearLayout) bindings[1];
    this.linearLayoutBottom.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, replacing the initial -1 with the single flag 0x1, so one
      // pending rebind is recorded.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero flag, including the initial -1, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true for every id without storing anything, as the binding declares no variables.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flags, so hasPendingBindings turns false after a pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
