/*
 * Implements the CBU payment binding in the same way as the card binding. sViewsWithIds gives each
 * view id a slot, and mapBindings fills a 24-entry array from the root. The private constructor
 * casts slots 1 to 23 into the superclass constructor and keeps slot 0 as the root ScrollView. A
 * long of dirty flags tracks whether a rebind is pending: invalidateAll sets it and asks for a
 * rebind, and executeBindings clears it without touching views. setVariable routes one variable id
 * to setViewModel.
 */
package com.valmemex.gestionadministrativa.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.gestionadministrativa.GestionAdministrativaModos;
import com.valmemex.gestionadministrativa.ViewIds;
import com.valmemex.gestionadministrativa.presentation.mediospago.cbu.Paso1_GestionMedioPagoCBUViewModel;

public class CbuPaymentBindingImpl extends CbuPaymentBinding {
  @Nullable

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots must match the casts in the private constructor. For example, ViewIds.cbuTransferRadio
    // is slot 22, which is cast to RadioButton and passed as transferRadio. A mismatched view type
    // makes construction throw ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.cbuRootLayout, 1);
    sViewsWithIds.put(ViewIds.label, 2);
    sViewsWithIds.put(ViewIds.cbuRightHeaderStack, 3);
    sViewsWithIds.put(ViewIds.cbuAmountLayout, 4);
    sViewsWithIds.put(ViewIds.cbuNameInput, 5);
    sViewsWithIds.put(ViewIds.cbuLeftHeaderContainer, 6);
    sViewsWithIds.put(ViewIds.cbuRecipientIcon, 7);
    sViewsWithIds.put(ViewIds.cbuTransferPanel, 8);
    sViewsWithIds.put(ViewIds.cbuCashHintText, 9);
    sViewsWithIds.put(ViewIds.cbuTitleText, 10);
    sViewsWithIds.put(ViewIds.cbuDescriptionText, 11);
    sViewsWithIds.put(ViewIds.cbuErrorText, 12);
    sViewsWithIds.put(ViewIds.cbuAccountSpinner, 13);
    sViewsWithIds.put(ViewIds.cbuAccountTypeLabelText, 14);
    sViewsWithIds.put(ViewIds.cbuSubtitleText, 15);
    sViewsWithIds.put(ViewIds.cbuAccountTypeSpinner, 16);
    sViewsWithIds.put(ViewIds.cbuExpenseDescriptionText, 17);
    sViewsWithIds.put(ViewIds.cbuHelpText, 18);
    sViewsWithIds.put(ViewIds.cbuBankSpinner, 19);
    sViewsWithIds.put(ViewIds.cbuExpenseDescriptionHideText, 20);
    sViewsWithIds.put(ViewIds.cbuPaymentTypeRadioGroup, 21);
    sViewsWithIds.put(ViewIds.cbuTransferRadio, 22);
    sViewsWithIds.put(ViewIds.cbuCashRadio, 23);

  }

  // views
  @NonNull
  private final ScrollView scrollRoot;

  /**
   * The all-ones starting value is replaced by 2 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public CbuPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 24 entries are root slot 0 plus slots 1 to 23 from the table.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private CbuPaymentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // A local field count of 0 means the binding registers no observables, so onFieldChange has
    // nothing to react to.
    super(bindingComponent, root, 0

        , (ConstraintLayout) bindings[1]

        , (TextInputEditText) bindings[5]

        , (ImageView) bindings[7]

        , (LinearLayout) bindings[6]

        , (LinearLayout) bindings[3]

        , (LinearLayout) bindings[8]

        , (RadioButton) bindings[22]

        , (RadioButton) bindings[23]

        , (RadioGroup) bindings[21]

        , (AppCompatSpinner) bindings[16]

        , (AppCompatSpinner) bindings[19]

        , (AppCompatSpinner) bindings[13]

        , (TextInputLayout) bindings[4]

        , (TextView) bindings[10]

        , (TextView) bindings[15]

        , (TextView) bindings[2]

        , (TextView) bindings[18]

        , (TextView) bindings[12]

        , (TextView) bindings[9]

        , (TextView) bindings[14]

        , (TextView) bindings[20]

        , (TextView) bindings[17]

        , (TextView) bindings[11]

    );
    // Slot 0 holds the root view and is not in the id table. It is cast to ScrollView, so the
    // layout root must be one.
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);

    // Records this binding on the root and then marks everything dirty, in that order, once all
    // fields exist.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound from expressions, so a rebind only resets the flags to clean.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock the writers use, so a concurrent invalidateAll is seen either
    // before or after the check, never half-written.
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
      // With the flag at 2, hasPendingBindings reports true until the requested rebind runs
      // executeBindings.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Matches only the id in GestionAdministrativaModos.modoAlternativo. The cast throws
    // ClassCastException if that variable holds another non-null type.
    if (GestionAdministrativaModos.modoAlternativo == variableId) {
      setViewModel((Paso1_GestionMedioPagoCBUViewModel) variable);
    } else {
      // Other ids leave the state unchanged and return false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable Paso1_GestionMedioPagoCBUViewModel ViewModel) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observed fields exist, so changes never trigger a rebind.
    return false;
  }

}
