/*
 * Declares the abstract binding for the card payment screen, which holds references to its views
 * and the view model that a concrete subclass receives. Views arrive in two ways. Most are handed
 * in by the subclass constructor from the data binding's mapped views array. The Spanish-named
 * fields are found by id under the root view during construction. Of the many constructor
 * parameters only nine are stored, and the rest are accepted without being kept.
 */
package com.valmemex.gestionadministrativa.binding;

import com.valmemex.gestionadministrativa.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta.Paso1_GestionMedioPagoTarjetaViewModel;

public abstract class CardPaymentBinding extends ViewDataBinding {

  /**
   * These fields are assigned from constructor arguments, so each is exactly the object the
   * subclass cast out of its bindings array.
   */
  public final TextInputEditText inputField;
  public final ImageView cardImage;
  public final LinearLayout cardPanel;
  public final NumberPicker expiryMonthPicker;
  public final NumberPicker expiryYearPicker;
  public final AppCompatSpinner brandSpinner;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView helpText;

  /** npMes: looked up by id in the root (the screen's view). */
  public final android.widget.NumberPicker npMes;
  /**
   * Like npMes, this and the fields below it are set with findViewById in the constructor.
   * findViewById returns null when no view under the root has the id, so each may be null if the
   * inflated layout lacks it.
   */
  public final android.widget.NumberPicker npAnio;
  public final androidx.appcompat.widget.AppCompatSpinner spTipoTarjetaDeCredito;
  public final com.google.android.material.textfield.TextInputEditText etNumeroTarjeta;
  public final android.widget.LinearLayout llFechaVtoError;
  public final android.widget.TextView tvFechaVencimiento;
  public final android.widget.TextView tvNombreApellido;
  public final android.widget.TextView tvNumeroTarjeta;

  protected CardPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View bodyContainerSpaceView, TextInputEditText inputField,
      ImageView cardImage, ImageView paymentMethodImage, LinearLayout leftHeaderContainer,
      LinearLayout rightHeaderContainer, LinearLayout footerContainer, LinearLayout expiryDateRow,
      LinearLayout cardPanel, LinearLayout cardContainer, NumberPicker expiryMonthPicker,
      NumberPicker expiryYearPicker, AppCompatSpinner brandSpinner, TextInputLayout inputLayout,
      TextView headerTitleText, TextView cardNumberErrorText, TextView titleText,
      TextView expiryDateErrorText, TextView footerText, TextView cardNumberCounterText,
      TextView subtitleText, TextView helpText, TextView cardPaymentTitleText) {
    // The superclass call must come first in a constructor. It receives the root view and the
    // count of observed local fields, which the subclass passes as 0.
    super(_bindingComponent, _root, _localFieldCount);
    // This searches the view tree under _root rather than the bindings array, so these references
    // do not depend on the subclass's id-to-slot table.
    this.npMes = (android.widget.NumberPicker) _root.findViewById(R.id.npMes);
    this.npAnio = (android.widget.NumberPicker) _root.findViewById(R.id.npAnio);
    this.spTipoTarjetaDeCredito = (androidx.appcompat.widget.AppCompatSpinner) _root.findViewById(R.id.spTipoTarjetaDeCredito);
    this.etNumeroTarjeta = (com.google.android.material.textfield.TextInputEditText) _root.findViewById(R.id.etNumeroTarjeta);
    this.llFechaVtoError = (android.widget.LinearLayout) _root.findViewById(R.id.llFechaVtoError);
    this.tvFechaVencimiento = (android.widget.TextView) _root.findViewById(R.id.tvFechaVencimiento);
    this.tvNombreApellido = (android.widget.TextView) _root.findViewById(R.id.tvNombreApellido);
    this.tvNumeroTarjeta = (android.widget.TextView) _root.findViewById(R.id.tvNumeroTarjeta);
    // Only nine parameters are kept. Others, such as rootLayout, paymentMethodImage and the error
    // texts, are not stored by this class.
    this.inputField = inputField;
    this.cardImage = cardImage;
    this.cardPanel = cardPanel;
    this.expiryMonthPicker = expiryMonthPicker;
    this.expiryYearPicker = expiryYearPicker;
    this.brandSpinner = brandSpinner;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.helpText = helpText;
  }

  /**
   * Holds what the subclass's setViewModel stores. It is null until then, and null is also
   * accepted there.
   */
  @Nullable
  protected Paso1_GestionMedioPagoTarjetaViewModel mViewModel;

  @Nullable
  public Paso1_GestionMedioPagoTarjetaViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations decide how the model is kept. getViewModel reads mViewModel, so it only sees a
   * model that the implementation assigns to that field.
   */
  public abstract void setViewModel(@Nullable Paso1_GestionMedioPagoTarjetaViewModel viewModel);
}
