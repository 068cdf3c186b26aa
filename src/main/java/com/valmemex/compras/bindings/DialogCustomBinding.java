/*
 * Binds dialog_custom, which has no variables. Construction maps the inflated views into a
 * five-slot array and hands the root, linearContainer and the verDetalle and comoLlegar texts to
 * the base binding. Each bind pass only clears the dirty flag. The flag starts at -1, is set to 1
 * by invalidateAll and is cleared by executeBindings, so hasPendingBindings reports true only
 * until the scheduled pass has run.
 */
package com.valmemex.compras.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.valmemex.compras.R;

/**
 * Binding for dialog_custom. It has no variables, so there is never anything to bind.
 */
public class DialogCustomBinding extends ItemBaseBinding {
    /**
     * Slots 2 to 4 come from these ids; slot 0 is the root, and slot 1 has no id here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearContainer, 2);
        sViewsWithIds.put(R.id.verDetalle, 3);
        sViewsWithIds.put(R.id.comoLlegar, 4);
    }
    private long dirtyFlags = -1L;

    public DialogCustomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogCustomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (RelativeLayout) bindings[0], (LinearLayout) bindings[2], (TextView) bindings[4]);
        ((RelativeLayout) bindings[0]).setTag(null);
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
     * Returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
