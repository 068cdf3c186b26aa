/*
 * Looks up the order detail views in the constructor. Once a view model is set, it observes the
 * model's order LiveData and writes the order state description into tvEstado. The observation is
 * tied to the binding's lifecycle owner, so it only starts when setLifecycleOwner was called
 * before setViewModel. The other views are only exposed to callers, and the standard binding hooks
 * are empty.
 */
package com.valmemex.farmacia.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.valmemex.farmacia.R;
import com.valmemex.farmacia.pedidos.detalle.ResumenPedidoViewModel;


/**
 * Binding for pedido_detalle: the views the pharmacy screens look up and their view model.
 */
public class PedidoDetalleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvEstado;
    @NonNull
    public final LinearLayout llFechaLimiteRetiro;
    @NonNull
    public final ImageView imgQr;
    @NonNull
    public final TextView tvQr;
    @NonNull
    public final RecyclerView rvArticulosPedidosFarmacia;
    @NonNull
    public final Button btnCancelarPedido;
    @Nullable
    protected ResumenPedidoViewModel mViewModel;

    public PedidoDetalleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tvEstado = root.findViewById(R.id.tvEstado);
        this.llFechaLimiteRetiro = root.findViewById(R.id.llFechaLimiteRetiro);
        this.imgQr = root.findViewById(R.id.imgQr);
        this.tvQr = root.findViewById(R.id.tvQr);
        this.rvArticulosPedidosFarmacia = root.findViewById(R.id.rvArticulosPedidosFarmacia);
        this.btnCancelarPedido = root.findViewById(R.id.btnCancelarPedido);
        root.setTag(null);
        setRootTag(root);
    }

    @Nullable
    public ResumenPedidoViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable ResumenPedidoViewModel viewModel) {
        this.mViewModel = viewModel;
        // Without a lifecycle owner the view model is still stored but nothing is observed, and
        // nothing in this class starts the observation later.
        if (viewModel == null || getLifecycleOwner() == null) return;
        // El estado del pedido en su texto.
        viewModel.getPedidos().observe(getLifecycleOwner(), pedido -> tvEstado.setText(
                pedido != null && pedido.getEstadoPedidoFarmaciaOnline() != null
                        ? String.valueOf(pedido.getEstadoPedidoFarmaciaOnline().getDescripcion()) : ""));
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
