/*
 * Looks up the observation screen's views once in the constructor. When a view model is set, it
 * copies what the user types in the observations field, and in the edit text inside tiMarca if
 * there is one, into the view model's LiveData. Data flows only from view to model: nothing
 * observes the LiveData back into the fields. The standard binding hooks are empty.
 */
package com.valmemex.farmacia.bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.farmacia.R;
import com.valmemex.farmacia.observaciones.ObservacionesViewModel;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;

/**
 * Binding for fragment_observaciones: the views the pharmacy screens look up and their view model.
 */
public class ObservacionesBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvGestionParaSocio;
    @NonNull
    public final ConstraintLayout clMensajeInfoObservaciones;
    @NonNull
    public final TextInputLayout tiMarca;
    @NonNull
    public final TextInputEditText etObservaciones;
    @Nullable
    protected ObservacionesViewModel mViewModel;

    public ObservacionesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tvGestionParaSocio = root.findViewById(R.id.tvGestionParaSocio);
        this.clMensajeInfoObservaciones = root.findViewById(R.id.clMensajeInfoObservaciones);
        this.tiMarca = root.findViewById(R.id.tiMarca);
        this.etObservaciones = root.findViewById(R.id.etObservaciones);
        root.setTag(null);
        setRootTag(root);
    }

    @Nullable
    public ObservacionesViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable ObservacionesViewModel viewModel) {
        this.mViewModel = viewModel;
        // A null view model is stored, but no watcher is attached.
        if (viewModel == null) return;
        // Observaciones y marca pasan al modelo de vista a medida que se escriben.
        escuchar(etObservaciones, viewModel.getObservaciones());
        // getEditText can be null when the layout inside tiMarca holds no edit text, and then the
        // detalle value is never updated from the screen.
        if (tiMarca.getEditText() != null) escuchar(tiMarca.getEditText(), viewModel.getDetalle());
    }

    /**
     * LiveData.setValue must run on the main thread, which is where afterTextChanged runs for
     * edits to a view. Each edit, including a programmatic setText, pushes the whole current text,
     * for example "" after the field is cleared.
     */
    private void escuchar(final TextView campo, final MutableLiveData<String> dato) {
        campo.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                dato.setValue(s.toString());
            }
        });
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
