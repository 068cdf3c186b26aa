/*
 * Holds the result list RecyclerView and a nullable ListaResultadoViewModel. Subclasses decide how
 * setViewModel stores it, and getViewModel returns whatever was last stored, or null before any
 * call.
 */
package com.valmemex.compras.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valmemex.compras.resultado.ListaResultadoViewModel;

/**
 * Base binding of lista_resultado_expandible_fragment: the result list and its view model.
 */
public abstract class ListaResultadoBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Protected so the subclass's setViewModel can write it; it is null until set.
     */
    @Nullable
    protected ListaResultadoViewModel mViewModel;

    protected ListaResultadoBinding(Object _bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ListaResultadoViewModel viewModel);

    @Nullable
    public ListaResultadoViewModel getViewModel() {
        return mViewModel;
    }
}
