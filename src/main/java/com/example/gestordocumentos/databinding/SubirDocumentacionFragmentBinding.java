/*
 * Gathers the root and six id'd views of an inflated layout, including a RecyclerView and a
 * FloatingActionButton, into an array and passes them typed to the superclass. No values are
 * bound; dirtyFlags alone tracks whether invalidateAll has asked for a rebind that executeBindings
 * has not yet run.
 */
package com.example.gestordocumentos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.gestordocumentos.ViewIds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SubirDocumentacionFragmentBinding extends SubirDocumentacionFragmentBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    // View id -> index in the bindings array
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.subirSecondConstraintLayout, 1);
        viewsWithIds.put(ViewIds.subirSecondTextView, 2);
        viewsWithIds.put(ViewIds.subirFirstConstraintLayout, 3);
        viewsWithIds.put(ViewIds.subirRecyclerView, 4);
        viewsWithIds.put(ViewIds.subirFloatingActionButton, 5);
        viewsWithIds.put(ViewIds.subirFirstTextView, 6);
    }
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    public SubirDocumentacionFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // dirtyFlags is only touched under this object's lock, so a flag set by invalidateAll on
        // one thread is seen by executeBindings or hasPendingBindings on another.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind so the rebind it schedules and any
            // hasPendingBindings call both see work pending.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private SubirDocumentacionFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // subirFirstConstraintLayout at index 3 is passed before subirSecondConstraintLayout at
        // index 1, following the superclass's parameter order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[1], (FloatingActionButton) bindings[5], (RecyclerView) bindings[4], (TextView) bindings[6], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        // Index 0 holds the root view, kept here as rootLayout; no entry of viewsWithIds uses 0.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
}
