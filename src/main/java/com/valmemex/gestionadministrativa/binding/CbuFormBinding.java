/*
 * Declares the abstract binding for an employer step form and keeps eight of its input views plus
 * a view model slot for subclasses to fill. Every view comes from constructor arguments. The form
 * layout, both inner containers, both radio buttons, the name layout and the title text are
 * accepted but not stored.
 */
package com.valmemex.gestionadministrativa.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.gestionadministrativa.empleador.EmpleadorStepViewModel;

public abstract class CbuFormBinding extends ViewDataBinding {

  /**
   * Left for setViewModel implementations to assign, since this class has no getter and never
   * reads it.
   */
  protected EmpleadorStepViewModel mViewModel;

  public final TextInputEditText rootField;
  public final TextInputEditText emailInput;
  public final TextInputEditText phoneInput;
  public final TextInputEditText aliasInput;
  public final RadioGroup accountTypeGroup;
  public final TextInputLayout emailLayout;
  public final TextInputLayout phoneLayout;
  public final TextInputLayout aliasLayout;

  protected CbuFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout formLayout, TextInputEditText rootField, TextInputEditText emailInput,
      TextInputEditText phoneInput, TextInputEditText aliasInput, LinearLayout innerLeft,
      LinearLayout innerRight, RadioButton personalRadio, RadioButton companyRadio,
      RadioGroup accountTypeGroup, TextInputLayout emailLayout, TextInputLayout phoneLayout,
      TextInputLayout nameLayout, TextInputLayout aliasLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Views are stored as passed, so a null argument leaves the matching field null.
    this.rootField = rootField;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.aliasInput = aliasInput;
    this.accountTypeGroup = accountTypeGroup;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.aliasLayout = aliasLayout;
  }

  /**
   * Declared for subclasses, which decide whether the model goes into mViewModel.
   */
  public abstract void setViewModel(@Nullable EmpleadorStepViewModel viewModel);
}
