/*
 * Binds item_reclyview_collased, which has no variables and exposes no views. A one-slot
 * mapBindings array holds only the root LinearLayout, whose tag is cleared, and the constructor's
 * invalidateAll schedules a pass. Each pass only resets the dirty flag to 0.
 */
package com.valmemex.compras.bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_reclyview_collased. It has no variables, so there is never anything to bind.
 */
public class ItemReclyviewCollasedBinding extends ViewDataBinding {
    /**
     * -1 marks everything dirty until the constructor's invalidateAll replaces it with 1; any
     * non-zero value counts as pending.
     */
    private long dirtyFlags = -1L;

    public ItemReclyviewCollasedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemReclyviewCollasedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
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
     * Returns true for any id without keeping the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
