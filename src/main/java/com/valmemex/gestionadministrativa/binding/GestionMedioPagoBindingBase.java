/*
 * Abstract base that stores the container, the observations field and its layout handed in by a
 * subclass, and keeps the card-step view model in a protected field. Subclasses decide in
 * setViewModel how the model is stored and applied. getViewModel only returns what they put in
 * mViewModel, or null before that.
 */
package com.valmemex.gestionadministrativa.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta.Paso3_GestionMedioPagoTarjetaViewModel;

/** Binding of paso_3_medio_pago_tarjeta: the observaciones field of the card payment step. */
public abstract class GestionMedioPagoBindingBase extends ViewDataBinding {

    public final ConstraintLayout containerLayout;
    public final TextInputEditText observacionesEditText;
    public final TextInputLayout observacionesLayout;

    @Nullable
    protected Paso3_GestionMedioPagoTarjetaViewModel mViewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * binding tracks.
     */
    protected GestionMedioPagoBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ConstraintLayout containerLayout, TextInputEditText observacionesEditText, TextInputLayout observacionesLayout) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.observacionesEditText = observacionesEditText;
        this.observacionesLayout = observacionesLayout;
    }

    public abstract void setViewModel(@Nullable Paso3_GestionMedioPagoTarjetaViewModel viewModel);

    @Nullable
    public Paso3_GestionMedioPagoTarjetaViewModel getViewModel() {
        return mViewModel;
    }
}
