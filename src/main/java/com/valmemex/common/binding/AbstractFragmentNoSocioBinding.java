/*
 * Base type of the fragment_no_socio binding. Its constructor takes the layout's buttons, text
 * fields, input layouts and containers in a fixed parameter order, which FragmentNoSocioBinding
 * fills from its bindings array by slot. It passes the binding component, root view and local
 * field count up to ViewDataBinding.
 */
package com.valmemex.common.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractFragmentNoSocioBinding extends ViewDataBinding {
  protected AbstractFragmentNoSocioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonIngresar, Button buttonIngresarContacto, ImageButton searchButton,
      View divider, View divider2, CardView formCard, ScrollView formLayout,
      SwipeRefreshLayout noSocioLayout, EditText mail, EditText nombreCompleto, EditText telefono,
      EditText _telefonoOpcional, TextInputLayout textInputMail, TextInputLayout textInputName,
      TextInputLayout textInputTelefono, TextInputLayout textInputTelefonoOpcional,
      TextInputLayout textInputtelefonoOpcionalNroAbonado, EditText telefonoOpcionalAreaAbonado,
      EditText telefonoOpcionalNroAbonado, EditText telefonoOpcionalPrefijoAbonado) {
    // The local field count tells ViewDataBinding how many observable fields to track;
    // FragmentNoSocioBinding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }
}
