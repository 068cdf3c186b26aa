/*
 * Finds the QR views with mapBindings, hands them to QrFragmentBinding and tracks a single dirty
 * flag. The flag starts nonzero, invalidateAll sets it and schedules a rebind, and executeBindings
 * clears it. So hasPendingBindings is true only between an invalidation and the next rebind.
 */
package com.valmemex.farmacia.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.valmemex.farmacia.R;

/**
 * Binding for qr_layout. It has no variables, so there is never anything to bind.
 */
public class QrLayoutBinding extends QrFragmentBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is read back in the constructor
     * as the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnCerrar, 1);
        sViewsWithIds.put(R.id.btnVolver, 2);
        sViewsWithIds.put(R.id.ivQr, 3);
    }
    private long dirtyFlags = -1L;

    public QrLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: slot 0 plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private QrLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2], (ImageView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind right away.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Every read and write of dirtyFlags synchronizes on this, so the check in
        // hasPendingBindings never sees a half-finished update.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
