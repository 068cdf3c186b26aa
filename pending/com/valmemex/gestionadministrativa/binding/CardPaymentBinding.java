package com.valmemex.gestionadministrativa.binding;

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

/**
 * Keeps 9 of the 24 mapped views as public fields. The others reach the constructor but are
 * dropped.
 */
public abstract class CardPaymentBinding extends ViewDataBinding {

  public final TextInputEditText inputField;
  public final ImageView cardImage;
  public final LinearLayout cardPanel;
  public final NumberPicker expiryMonthPicker;
  public final NumberPicker expiryYearPicker;
  public final AppCompatSpinner brandSpinner;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView helpText;

  /**
   * Arguments arrive in this order from CardPaymentBindingImpl, picked by slot index.
   * bodyContainerSpaceView is typed as a plain View, so any view type fits there.
   */
  protected CardPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View bodyContainerSpaceView, TextInputEditText inputField,
      ImageView cardImage, ImageView paymentMethodImage, LinearLayout leftHeaderContainer,
      LinearLayout rightHeaderContainer, LinearLayout footerContainer, LinearLayout expiryDateRow,
      LinearLayout cardPanel, LinearLayout cardContainer, NumberPicker expiryMonthPicker,
      NumberPicker expiryYearPicker, AppCompatSpinner brandSpinner, TextInputLayout inputLayout,
      TextView headerTitleText, TextView cardNumberErrorText, TextView titleText,
      TextView expiryDateErrorText, TextView footerText, TextView cardNumberCounterText,
      TextView subtitleText, TextView helpText, TextView cardPaymentTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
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
   * CardPaymentBindingImpl routes the modoAlternativo variable id to this method.
   */
  public abstract void setViewModel(@Nullable Paso1_GestionMedioPagoTarjetaViewModel viewModel);
}
