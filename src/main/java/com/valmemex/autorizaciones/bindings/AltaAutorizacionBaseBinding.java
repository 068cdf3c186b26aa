/*
 * Holds the views of the first step of a new authorization, together with the step's
 * Paso1_AltaAutorizacionViewModel, for subclasses that find the views and pass them to the
 * constructor. Each view is kept in a public final field that is set once, so callers reach it
 * directly without a lookup. The view model is kept in a @Bindable protected field. Subclasses
 * must implement setViewModel, and getViewModel reads that field back.
 */
package com.valmemex.autorizaciones.bindings;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valmemex.autorizaciones.presentation.pasos.Paso1_AltaAutorizacionViewModel;

/**
 * Views and variable of the first step of a new authorization (member, practice, address), in the
 * order AltaAutorizacionBinding passes them.
 */
public abstract class AltaAutorizacionBaseBinding extends ViewDataBinding {
    public final android.widget.LinearLayout progressView;
    public final androidx.constraintlayout.widget.ConstraintLayout clMensajeInfoPaso1;
    /**
     * The six address edit texts share one type, and so do the six TextInputLayout fields further
     * down, so only their position in the constructor call decides which view each field holds.
     */
    public final com.google.android.material.textfield.TextInputEditText calleEditText;
    public final com.google.android.material.textfield.TextInputEditText dptoEditText;
    public final com.google.android.material.textfield.TextInputEditText localidadEditText;
    public final com.google.android.material.textfield.TextInputEditText numeroEditText;
    public final com.google.android.material.textfield.TextInputEditText pisoEditText;
    public final com.google.android.material.textfield.TextInputEditText provinciaEditText;
    public final android.widget.FrameLayout credencialFrame;
    public final android.widget.ImageView addSquare1;
    public final android.widget.ImageView iconoObraSocial;
    public final android.widget.ImageView addSquare2;
    public final android.widget.LinearLayout linDomicilioAutorizacion;
    public final android.widget.LinearLayout linDomicilioNuevo;
    /**
     * The two RadioButtons and the RadioGroup are held as separate fields. This class sets no
     * checked state or listener on them, so callers read and handle the choice.
     */
    public final android.widget.RadioButton rbDomicilioDeclarado;
    public final android.widget.RadioButton rbNuevoDomicilio;
    public final android.widget.RadioGroup rgDomicilioAutorizacion;
    /**
     * This class sets no adapter or selection on the two spinners, so callers must supply both.
     */
    public final androidx.appcompat.widget.AppCompatSpinner spAutorizacionParaSocio;
    public final androidx.appcompat.widget.AppCompatSpinner spPracticaAutorizacion;
    public final com.google.android.material.textfield.TextInputLayout tilCalle;
    public final com.google.android.material.textfield.TextInputLayout tilDpto;
    public final com.google.android.material.textfield.TextInputLayout tilLocalidad;
    public final com.google.android.material.textfield.TextInputLayout tilNumero;
    public final com.google.android.material.textfield.TextInputLayout tilPiso;
    public final com.google.android.material.textfield.TextInputLayout tilProvincia;
    public final android.widget.TextView tvAutorizacionParaSocio;
    public final android.widget.TextView domicilioPerfilText;
    public final android.widget.TextView tvInfoDomicilio;
    public final android.widget.TextView tvDomicilioLabel;
    /**
     * tvSquareBlack2 comes before tvSquareBlack1, here and in the constructor, while addSquare1
     * comes before addSquare2. The numbers in these names therefore do not follow argument order.
     */
    public final android.widget.TextView tvSquareBlack2;
    public final android.widget.TextView tvSquareBlack1;

    @Bindable
    protected Paso1_AltaAutorizacionViewModel viewModel;

    /**
     * Passes bindingComponent, root and localFieldCount to ViewDataBinding, then copies each of
     * the 31 view arguments into the field of the same name. Arguments are matched by position, so
     * a caller that swaps two views of the same type, such as addSquare1 and addSquare2, still
     * compiles but fills the wrong fields.
     */
    protected AltaAutorizacionBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout progressView, androidx.constraintlayout.widget.ConstraintLayout clMensajeInfoPaso1, com.google.android.material.textfield.TextInputEditText calleEditText, com.google.android.material.textfield.TextInputEditText dptoEditText, com.google.android.material.textfield.TextInputEditText localidadEditText, com.google.android.material.textfield.TextInputEditText numeroEditText, com.google.android.material.textfield.TextInputEditText pisoEditText, com.google.android.material.textfield.TextInputEditText provinciaEditText, android.widget.FrameLayout credencialFrame, android.widget.ImageView addSquare1, android.widget.ImageView iconoObraSocial, android.widget.ImageView addSquare2, android.widget.LinearLayout linDomicilioAutorizacion, android.widget.LinearLayout linDomicilioNuevo, android.widget.RadioButton rbDomicilioDeclarado, android.widget.RadioButton rbNuevoDomicilio, android.widget.RadioGroup rgDomicilioAutorizacion, androidx.appcompat.widget.AppCompatSpinner spAutorizacionParaSocio, androidx.appcompat.widget.AppCompatSpinner spPracticaAutorizacion, com.google.android.material.textfield.TextInputLayout tilCalle, com.google.android.material.textfield.TextInputLayout tilDpto, com.google.android.material.textfield.TextInputLayout tilLocalidad, com.google.android.material.textfield.TextInputLayout tilNumero, com.google.android.material.textfield.TextInputLayout tilPiso, com.google.android.material.textfield.TextInputLayout tilProvincia, android.widget.TextView tvAutorizacionParaSocio, android.widget.TextView domicilioPerfilText, android.widget.TextView tvInfoDomicilio, android.widget.TextView tvDomicilioLabel, android.widget.TextView tvSquareBlack2, android.widget.TextView tvSquareBlack1) {
        // localFieldCount is the number of observable objects the binding may watch, and the
        // subclass decides it.
        super(bindingComponent, root, localFieldCount);
        this.progressView = progressView;
        this.clMensajeInfoPaso1 = clMensajeInfoPaso1;
        this.calleEditText = calleEditText;
        this.dptoEditText = dptoEditText;
        this.localidadEditText = localidadEditText;
        this.numeroEditText = numeroEditText;
        this.pisoEditText = pisoEditText;
        this.provinciaEditText = provinciaEditText;
        this.credencialFrame = credencialFrame;
        this.addSquare1 = addSquare1;
        this.iconoObraSocial = iconoObraSocial;
        this.addSquare2 = addSquare2;
        this.linDomicilioAutorizacion = linDomicilioAutorizacion;
        this.linDomicilioNuevo = linDomicilioNuevo;
        this.rbDomicilioDeclarado = rbDomicilioDeclarado;
        this.rbNuevoDomicilio = rbNuevoDomicilio;
        this.rgDomicilioAutorizacion = rgDomicilioAutorizacion;
        this.spAutorizacionParaSocio = spAutorizacionParaSocio;
        this.spPracticaAutorizacion = spPracticaAutorizacion;
        this.tilCalle = tilCalle;
        this.tilDpto = tilDpto;
        this.tilLocalidad = tilLocalidad;
        this.tilNumero = tilNumero;
        this.tilPiso = tilPiso;
        this.tilProvincia = tilProvincia;
        this.tvAutorizacionParaSocio = tvAutorizacionParaSocio;
        this.domicilioPerfilText = domicilioPerfilText;
        this.tvInfoDomicilio = tvInfoDomicilio;
        this.tvDomicilioLabel = tvDomicilioLabel;
        this.tvSquareBlack2 = tvSquareBlack2;
        this.tvSquareBlack1 = tvSquareBlack1;
    }

    /**
     * Accepts null, as the annotation allows. The concrete subclass decides what storing the model
     * does to the views.
     */
    public abstract void setViewModel(@Nullable Paso1_AltaAutorizacionViewModel viewModel);

    /**
     * Returns the model as last stored by the subclass, or null if none has been stored.
     */
    @Nullable
    public Paso1_AltaAutorizacionViewModel getViewModel() {
        return viewModel;
    }
}
