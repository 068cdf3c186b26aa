/*
 * Looks up the article search field and the selected-articles list in the constructor, and keeps a
 * WizardViewModel that callers can read back. Setting the view model only stores it: nothing is
 * observed or bound, and every binding hook is empty. So hasPendingBindings is always false and
 * setVariable accepts no variable.
 */
package com.valmemex.farmacia.bindings;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.valmemex.farmacia.R;
import com.valmemex.farmacia.ui.articulos.WizardViewModel;


/**
 * Binding for seleccion_articulo: the views the pharmacy screens look up and their view model.
 */
public class SeleccionArticuloBinding extends ViewDataBinding {
    @NonNull
    public final EditText etBuscador;
    @NonNull
    public final RecyclerView rvSeleccionados;
    @Nullable
    protected WizardViewModel mViewModel;

    public SeleccionArticuloBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.etBuscador = root.findViewById(R.id.etBuscador);
        this.rvSeleccionados = root.findViewById(R.id.rvSeleccionados);
        root.setTag(null);
        setRootTag(root);
    }

    @Nullable
    public WizardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Null is accepted and simply replaces the stored model, with no effect on the views.
     */
    public void setViewModel(@Nullable WizardViewModel viewModel) {
        this.mViewModel = viewModel;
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
