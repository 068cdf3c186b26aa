/*
 * Holds the tray screen's seven views, found by id in the root once at construction, and attaches
 * itself to the root as its binding. It declares no variables and no observed fields, so the
 * binding methods below have nothing to set, rebind or report as pending.
 */
package com.valmemex.farmacia.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valmemex.farmacia.R;


/**
 * Binding for bandeja_pedidos_farmacia: the views the pharmacy screens look up.
 */
public class BandejaPedidosFarmaciaBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout swipeBandejaPedidosFarmacia;
    @NonNull
    public final TextView tvTituloBandejaPedidosFarmacia;
    @NonNull
    public final RecyclerView rvBandejaPedidosFarmacia;
    @NonNull
    public final LinearLayout linSinPedidosFarmacia;
    @NonNull
    public final LinearLayout linSinConexionSwipe;
    @NonNull
    public final LinearLayout linErrorSwipe;
    @NonNull
    public final FloatingActionButton fabAgregarPedidoFarmacia;

    public BandejaPedidosFarmaciaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null for an id missing from root, so the layout must contain each
        // of these ids for the fields to hold views.
        this.swipeBandejaPedidosFarmacia = root.findViewById(R.id.swipeBandejaPedidosFarmacia);
        this.tvTituloBandejaPedidosFarmacia = root.findViewById(R.id.tvTituloBandejaPedidosFarmacia);
        this.rvBandejaPedidosFarmacia = root.findViewById(R.id.rvBandejaPedidosFarmacia);
        this.linSinPedidosFarmacia = root.findViewById(R.id.linSinPedidosFarmacia);
        this.linSinConexionSwipe = root.findViewById(R.id.linSinConexionSwipe);
        this.linErrorSwipe = root.findViewById(R.id.linErrorSwipe);
        this.fabAgregarPedidoFarmacia = root.findViewById(R.id.fabAgregarPedidoFarmacia);
        // Clears the "layout/bandeja_pedidos_farmacia_0" tag that DataBinderMapperImpl checked
        // before calling this constructor. setRootTag then links this binding to the root.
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
        // Returns false for every id, because the binding has no variables to accept.
        return false;
    }
}
