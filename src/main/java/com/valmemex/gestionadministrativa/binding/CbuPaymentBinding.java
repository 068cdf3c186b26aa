/*
 * Declares the abstract binding for the CBU payment step and keeps references to the screen's
 * views for the code that drives the form. Eleven views are stored from constructor arguments that
 * the subclass casts from its bindings array. Ten more are found with findViewById under the root
 * using R.id constants, so the two groups come from different id sets. The lookups run right after
 * the superclass constructor, before the argument fields are assigned. Parameters such as the
 * recipient icon, the radio group and several label texts are accepted but not stored.
 */
package com.valmemex.gestionadministrativa.binding;

import com.valmemex.gestionadministrativa.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.gestionadministrativa.presentation.mediospago.cbu.Paso1_GestionMedioPagoCBUViewModel;

public abstract class CbuPaymentBinding extends ViewDataBinding {

  /**
   * Fields from here down to errorText are filled from constructor arguments.
   */
  public final ConstraintLayout rootLayout;
  public final TextInputEditText nameInput;
  public final LinearLayout transferPanel;
  public final RadioButton transferRadio;
  public final AppCompatSpinner bankSpinner;
  public final AppCompatSpinner accountSpinner;
  public final TextInputLayout amountLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView helpText;
  public final TextView errorText;

  /** clIngresarCBU: looked up by id in the root (the screen's view). */
  public final android.widget.LinearLayout clIngresarCBU;
  /**
   * This and the fields below follow clIngresarCBU. findViewById returns null when no view under
   * the root carries the id, so each may be null if the inflated layout lacks it.
   */
  public final com.google.android.material.textfield.TextInputEditText etCBU;
  public final android.widget.LinearLayout linDatosEntidad;
  public final android.widget.RadioButton rb2al5;
  public final androidx.appcompat.widget.AppCompatSpinner spSucursal;
  public final androidx.appcompat.widget.AppCompatSpinner spTipoDeCuenta;
  public final android.widget.TextView tvCBUIngresado;
  public final android.widget.TextView tvEntidadBancaria;
  public final android.widget.TextView tvSucursal;
  public final android.widget.TextView tvTipoDeCuenta;

  protected CbuPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextInputEditText nameInput, ImageView recipientIcon,
      LinearLayout leftHeaderContainer, LinearLayout rightHeaderStack, LinearLayout transferPanel,
      RadioButton transferRadio, RadioButton cashRadio, RadioGroup paymentTypeRadioGroup,
      AppCompatSpinner accountTypeSpinner, AppCompatSpinner bankSpinner,
      AppCompatSpinner accountSpinner, TextInputLayout amountLayout, TextView titleText,
      TextView subtitleText, TextView recipientLabel, TextView helpText, TextView errorText,
      TextView cashHintText, TextView accountTypeLabelText, TextView expenseDescriptionHideText,
      TextView expenseDescriptionText, TextView descriptionText) {
    // Must come first in a constructor. The root passed here is the same view that the following
    // lookups search.
    super(_bindingComponent, _root, _localFieldCount);
    // Each lookup walks the view tree from _root, independent of the subclass's id-to-slot table.
    this.clIngresarCBU = (android.widget.LinearLayout) _root.findViewById(R.id.clIngresarCBU);
    this.etCBU = (com.google.android.material.textfield.TextInputEditText) _root.findViewById(R.id.etCBU);
    this.linDatosEntidad = (android.widget.LinearLayout) _root.findViewById(R.id.linDatosEntidad);
    this.rb2al5 = (android.widget.RadioButton) _root.findViewById(R.id.rb2al5);
    this.spSucursal = (androidx.appcompat.widget.AppCompatSpinner) _root.findViewById(R.id.spSucursal);
    this.spTipoDeCuenta = (androidx.appcompat.widget.AppCompatSpinner) _root.findViewById(R.id.spTipoDeCuenta);
    this.tvCBUIngresado = (android.widget.TextView) _root.findViewById(R.id.tvCBUIngresado);
    this.tvEntidadBancaria = (android.widget.TextView) _root.findViewById(R.id.tvEntidadBancaria);
    this.tvSucursal = (android.widget.TextView) _root.findViewById(R.id.tvSucursal);
    this.tvTipoDeCuenta = (android.widget.TextView) _root.findViewById(R.id.tvTipoDeCuenta);
    // The argument-backed fields are assigned after the lookups. The order between the two groups
    // has no effect because neither reads the other.
    this.rootLayout = rootLayout;
    this.nameInput = nameInput;
    this.transferPanel = transferPanel;
    this.transferRadio = transferRadio;
    this.bankSpinner = bankSpinner;
    this.accountSpinner = accountSpinner;
    this.amountLayout = amountLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.helpText = helpText;
    this.errorText = errorText;
  }

  /**
   * No view model field is declared here, so storing the model is left to the implementation.
   */
  public abstract void setViewModel(@Nullable Paso1_GestionMedioPagoCBUViewModel viewModel);
}
