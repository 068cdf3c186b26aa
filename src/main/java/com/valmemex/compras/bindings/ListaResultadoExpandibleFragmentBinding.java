/*
 * Binds lista_resultado_expandible_fragment. mapBindings fills two slots, the root LinearLayout
 * and the RecyclerView found through the id table, and the RecyclerView goes to
 * ListaResultadoBinding. The viewModel variable is stored through setVariable or setViewModel but
 * is read by no view, so bind passes only clear the dirty flag.
 */
package com.valmemex.compras.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.valmemex.compras.R;
import com.valmemex.compras.resultado.ListaResultadoViewModel;
import com.valmemex.contacto.BR;

/**
 * Binding for lista_resultado_expandible_fragment. Its viewModel variable is held but bound to no view.
 */
public class ListaResultadoExpandibleFragmentBinding extends ListaResultadoBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    private long dirtyFlags = -1L;

    public ListaResultadoExpandibleFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ListaResultadoExpandibleFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object property, int fieldId) {
        return false;
    }

    /**
     * No dirty flag is set and no rebind is requested, because executeBindings reads nothing from
     * the view model.
     */
    @Override
    public void setViewModel(@Nullable ListaResultadoViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    /**
     * Only BR.viewModel from the contacto module is accepted, and other ids return false. A value
     * of another type fails the cast to ListaResultadoViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((ListaResultadoViewModel) variable);
        return true;
    }
}
