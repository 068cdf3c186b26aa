/*
 * Holds two views of the observations step and the step's Paso4_ObservacionesViewModel. A subclass
 * finds the views and implements setViewModel, and getViewModel returns whatever it stored.
 */
package com.valmemex.autorizaciones.bindings;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.valmemex.autorizaciones.presentation.pasos.Paso4_ObservacionesViewModel;

/** Views and variable of the observations step that its fragment reads. */
public abstract class Paso3ObservacionesBinding extends ViewDataBinding {
    public final ConstraintLayout clMensajeInfoObservaciones;
    public final TextInputEditText etFechaPrescripcion;

    @Bindable
    protected Paso4_ObservacionesViewModel viewModel;

    protected Paso3ObservacionesBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout clMensajeInfoObservaciones, TextInputEditText etFechaPrescripcion) {
        super(bindingComponent, root, localFieldCount);
        this.clMensajeInfoObservaciones = clMensajeInfoObservaciones;
        this.etFechaPrescripcion = etFechaPrescripcion;
    }

    /**
     * Accepts null. What storing the model does to the views is left to the subclass.
     */
    public abstract void setViewModel(@Nullable Paso4_ObservacionesViewModel viewModel);

    @Nullable
    public Paso4_ObservacionesViewModel getViewModel() {
        return viewModel;
    }
}
