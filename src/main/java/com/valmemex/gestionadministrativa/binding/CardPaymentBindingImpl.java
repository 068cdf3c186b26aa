/*
 * Implements the card payment binding. A static table maps each view id to a slot in an array,
 * ViewDataBinding.mapBindings fills that array from the root, and the private constructor casts
 * each slot into the superclass constructor. Slot 0 is the root ScrollView, kept here, and slots 1
 * to 24 come from the table. A long of dirty flags records whether a rebind is pending:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it without changing any
 * view. The view model reaches the binding through setVariable or setViewModel.
 */
package com.valmemex.gestionadministrativa.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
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
import com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta.Paso1_GestionMedioPagoTarjetaViewModel;

public class CardPaymentBindingImpl extends CardPaymentBinding {
  @Nullable

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Keys are view ids and values are slots in the bindings array. For example,
    // ViewIds.cardInputField maps to 12, and slot 12 is cast to TextInputEditText and passed as
    // inputField. A slot here whose view type differs from its cast makes construction throw
    // ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.label, 1);
    sViewsWithIds.put(ViewIds.cardRootLayout, 2);
    sViewsWithIds.put(ViewIds.cardPaymentMethodImage, 3);
    sViewsWithIds.put(ViewIds.cardImage, 4);
    sViewsWithIds.put(ViewIds.cardHelpText, 5);
    sViewsWithIds.put(ViewIds.cardSubtitleText, 6);
    sViewsWithIds.put(ViewIds.cardTitleText, 7);
    sViewsWithIds.put(ViewIds.cardLeftHeaderContainer, 8);
    sViewsWithIds.put(ViewIds.cardPaymentTitleText, 9);
    sViewsWithIds.put(ViewIds.cardBrandSpinner, 10);
    sViewsWithIds.put(ViewIds.cardInputLayout, 11);
    sViewsWithIds.put(ViewIds.cardInputField, 12);
    sViewsWithIds.put(ViewIds.cardExpiryDateErrorText, 13);
    sViewsWithIds.put(ViewIds.cardFooterContainer, 14);
    sViewsWithIds.put(ViewIds.cardFooterText, 15);
    sViewsWithIds.put(ViewIds.cardContainer, 16);
    sViewsWithIds.put(ViewIds.cardExpiryYearPicker, 17);
    sViewsWithIds.put(ViewIds.cardRightHeaderContainer, 18);
    sViewsWithIds.put(ViewIds.cardHeaderTitleText, 19);
    sViewsWithIds.put(ViewIds.cardExpiryDateRow, 20);
    sViewsWithIds.put(ViewIds.cardExpiryMonthPicker, 21);
    sViewsWithIds.put(ViewIds.cardPanel, 22);
    sViewsWithIds.put(ViewIds.cardBodyContainerSpaceView, 23);
    sViewsWithIds.put(ViewIds.cardNumberCounterText, 24);

  }

  // views
  @NonNull
  private final ScrollView scrollRoot;

  /**
   * Starts with all bits set, so the binding counts as pending even before the constructor's
   * invalidateAll call changes it to 2.
   */
  private long mDirtyFlags = -1L;

  public CardPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array length of 25 covers slot 0 for the root plus the 24 slots named in sViewsWithIds.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private CardPaymentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // A local field count of zero means nothing observable is registered, which matches
    // onFieldChange returning false.
    super(bindingComponent, root, 0

        , (ConstraintLayout) bindings[2]

        , (View) bindings[23]

        , (TextInputEditText) bindings[12]

        , (ImageView) bindings[4]

        , (ImageView) bindings[3]

        , (LinearLayout) bindings[8]

        , (LinearLayout) bindings[18]

        , (LinearLayout) bindings[14]

        , (LinearLayout) bindings[20]

        , (LinearLayout) bindings[22]

        , (LinearLayout) bindings[16]

        , (NumberPicker) bindings[21]

        , (NumberPicker) bindings[17]

        , (AppCompatSpinner) bindings[10]

        , (TextInputLayout) bindings[11]

        , (TextView) bindings[19]

        , (TextView) bindings[1]

        , (TextView) bindings[7]

        , (TextView) bindings[13]

        , (TextView) bindings[15]

        , (TextView) bindings[24]

        , (TextView) bindings[6]

        , (TextView) bindings[5]

        , (TextView) bindings[9]

    );
    // Slot 0 is the root and is not in the id table. It is cast to ScrollView, so the layout's
    // root must be one.
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);

    // Records this binding on the root view so it can be retrieved from that view later.
    setRootTag(root);
    // Runs last, so every field is assigned before a rebind is requested.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No expressions are bound in this layout, so executing only marks the binding clean.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any nonzero value, including the initial -1, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The value 2 is written under the same lock that executeBindings and hasPendingBindings
      // use. requestRebind then schedules the pass that clears it.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the id held in GestionAdministrativaModos.modoAlternativo is accepted. A non-null value
    // of another type makes the cast throw ClassCastException, while null passes the cast.
    if (GestionAdministrativaModos.modoAlternativo == variableId) {
      setViewModel((Paso1_GestionMedioPagoTarjetaViewModel) variable);
    } else {
      // Any other id changes nothing and returns false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable Paso1_GestionMedioPagoTarjetaViewModel ViewModel) {
    // Stores the model without setting a dirty flag or requesting a rebind, so no view changes as
    // a result.
    mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // Never asks for a rebind, since the binding observes no fields.
    return false;
  }

}
