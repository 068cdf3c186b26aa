/*
 * Holds the article search screen's seven views, found by id in the root once at construction;
 * they include the SearchView filter, the progress bar and the result RecyclerView. With no
 * variables or observed fields, executeBindings and invalidateAll do nothing and
 * hasPendingBindings is always false.
 */
package com.valmemex.farmacia.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.valmemex.farmacia.R;


/**
 * Binding for buscador_articulos: the views the pharmacy screens look up.
 */
public class BuscadorArticulosBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout swipeArticulosSeleccionados;
    @NonNull
    public final SearchView svFiltro;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout linProductoNoEncontrado;
    @NonNull
    public final LinearLayout linSinConexionSwipe;
    @NonNull
    public final LinearLayout linErrorSwipe;
    @NonNull
    public final RecyclerView rvResultado;

    public BuscadorArticulosBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each lookup returns null when root lacks that id, so the @NonNull fields rely on the
        // layout containing all seven ids.
        this.swipeArticulosSeleccionados = root.findViewById(R.id.swipeArticulosSeleccionados);
        this.svFiltro = root.findViewById(R.id.svFiltro);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.linProductoNoEncontrado = root.findViewById(R.id.linProductoNoEncontrado);
        this.linSinConexionSwipe = root.findViewById(R.id.linSinConexionSwipe);
        this.linErrorSwipe = root.findViewById(R.id.linErrorSwipe);
        this.rvResultado = root.findViewById(R.id.rvResultado);
        // The plain tag "layout/buscador_articulos_0", already checked by DataBinderMapperImpl, is
        // cleared before setRootTag links this binding to the root.
        root.setTag(null);
        setRootTag(root);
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
        // No variable id is accepted.
        return false;
    }
}
