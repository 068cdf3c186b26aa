/*
 * Binds marker_mapa, which has no variables. mapBindings fills four slots: the root LinearLayout
 * in slot 0, and the icon, snippet and title views from the id table in slots 1 to 3. These go to
 * MarkerInfoWindowBinding in that order. The image and texts can only be set directly on those
 * fields, since each bind pass only clears the dirty flag.
 */
package com.valmemex.compras.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.valmemex.compras.R;

/**
 * Binding for marker_mapa. It has no variables, so there is never anything to bind.
 */
public class MarkerMapaBinding extends MarkerInfoWindowBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.snippetView, 2);
        sViewsWithIds.put(R.id.titleView, 3);
    }
    private long dirtyFlags = -1L;

    public MarkerMapaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private MarkerMapaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The arguments follow the base constructor's order, icon then snippet then title, which
        // matches slots 1 to 3 here.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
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
     * Any id returns true, and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
