/*
 * Binds the default spinner_item layout, whose only mapped view is a TextView in slot 0. With no
 * variables and no view ids to look up, its binding cycle only sets a dirty flag on construction
 * and clears it in executeBindings.
 */
package com.valmemex.common.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class SpinnerItemBinding extends AbstractSpinnerItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * This is null because no view is looked up by id, so mapBindings fills only slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView textView;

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
        boolean variableSet = true;
            // Reports every variable id as set without storing anything.
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 makes hasPendingBindings return true until executeBindings resets
                // the flag to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public SpinnerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SpinnerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Slot 0 must hold a TextView, or the cast throws ClassCastException.
        this.textView = (android.widget.TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
