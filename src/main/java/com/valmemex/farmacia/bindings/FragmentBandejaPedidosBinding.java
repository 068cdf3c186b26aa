/*
 * Holds the frame container found in the root view and does nothing else. There are no variables,
 * so every binding hook is an empty no-op: nothing is ever pending and setVariable accepts no
 * variable.
 */
package com.valmemex.farmacia.bindings;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.valmemex.farmacia.R;


/**
 * Binding for fragment_bandeja_pedidos: the views the pharmacy screens look up.
 */
public class FragmentBandejaPedidosBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameContenedor;

    public FragmentBandejaPedidosBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells ViewDataBinding there are no observable fields to track.
        super(bindingComponent, root, 0);
        this.frameContenedor = root.findViewById(R.id.frameContenedor);
        // Clears the plain tag on the root before setRootTag stores this binding there, so the
        // binding can later be recovered from the root view.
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
        return false;
    }
}
