/*
 * Binding for a list item that maps four views from the inflated layout into a slot array and
 * passes them to the base class. Dirty-flag state is guarded by synchronized blocks. invalidateAll
 * sets a flag and schedules a rebind, and executeBindings only clears that flag, so no values are
 * pushed into the views.
 */
package com.valmemex.jsmovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valmemex.jsmovil.R;

public class PracticaItemBinding extends PracticaItemBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids to slots in the array that mapBindings fills; slot 0 has no entry here because
     * the constructor casts it to the container layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvCodigoPractica, 1);
        sViewsWithIds.put(R.id.layoutIzquierdo, 2);
        sViewsWithIds.put(R.id.tvDescripcionCorta, 3);
    }

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public PracticaItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates four slots (0 to 3), matching the highest index in sViewsWithIds plus the
        // slot-0 container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }
    private PracticaItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot order: slot 2 goes first
        // as layoutIzquierdo and slot 0 second as container.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The container's tag is cleared before setRootTag attaches this binding to the root view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as accepted, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only effect; no view property is written here.
            mDirtyFlags = 0;
        }
    }
}
