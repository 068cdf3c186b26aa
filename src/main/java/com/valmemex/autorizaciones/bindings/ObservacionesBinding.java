/*
 * Binds the observations step layout one way, from the views to Paso4_ObservacionesViewModel.
 * Three text fields each get a watcher that copies their text into a MutableLiveData of the view
 * model after every change. setViewModel or setVariable sets the model, and the watchers read it
 * at change time, so it can be set or replaced after construction. Nothing flows from the model
 * back into the fields.
 */
package com.valmemex.autorizaciones.bindings;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.valmemex.autorizaciones.BR;
import com.valmemex.autorizaciones.R;
import com.valmemex.autorizaciones.presentation.pasos.Paso4_ObservacionesViewModel;

import kotlin.jvm.functions.Function1;

/** Binding of layout/observaciones_autorizacion_layout_0: observations, professional and prescription date go into the view model. */
public class ObservacionesBinding extends Paso3ObservacionesBinding {

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slots 1 and 2 become fields of Paso3ObservacionesBinding. Slots 3 and 4 are reached only
        // through their watchers.
        viewIds.put(R.id.clMensajeInfoObservaciones, 1);
        viewIds.put(R.id.etFechaPrescripcion, 2);
        viewIds.put(R.id.etObservaciones, 3);
        viewIds.put(R.id.etApellidoNombreProfesional, 4);
    }

    private long dirtyFlags = -1;

    public ObservacionesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private ObservacionesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (com.google.android.material.textfield.TextInputEditText) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Each field gets its own watcher, and each method reference picks the LiveData it writes:
        // etFechaPrescripcion feeds getFechaPrescripcion, slot 3 feeds getObservaciones, and slot
        // 4 feeds getApellidoNombreProfesional.
        escribir(etFechaPrescripcion, Paso4_ObservacionesViewModel::getFechaPrescripcion);
        escribir((TextInputEditText) bindings[3], Paso4_ObservacionesViewModel::getObservaciones);
        escribir((TextInputEditText) bindings[4], Paso4_ObservacionesViewModel::getApellidoNombreProfesional);
        setRootTag(root);
        invalidateAll();
    }

    /** Writes the field's text into the view model's value that {@code valor} picks. */
    private void escribir(TextInputEditText campo, Function1<Paso4_ObservacionesViewModel, MutableLiveData<String>> valor) {
        campo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while no model is set are dropped and are not replayed once a model
                // arrives.
                if (viewModel != null) {
                    // setValue must run on the main thread, which holds because text-change
                    // callbacks arrive there. The whole current text is stored each time, not only
                    // the changed part.
                    valor.invoke(viewModel).setValue(s.toString());
                }
            }
        });
    }

    @Override
    public void setViewModel(@Nullable Paso4_ObservacionesViewModel viewModel) {
        // Stores the model and announces BR.viewModel to property listeners. executeBindings binds
        // nothing, so the rebind request that follows changes no view.
        this.viewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted, and the cast throws ClassCastException if an object of
        // another type is passed under that id.
        if (BR.viewModel == variableId) {
            setViewModel((Paso4_ObservacionesViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
