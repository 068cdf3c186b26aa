/*
 * Gathers the root and seven id'd image and text views of an inflated layout into an array and
 * hands them, typed, to the superclass. Nothing is bound to them: setVariable and onFieldChange
 * ignore their input, and executeBindings only clears the dirty flag that construction and
 * invalidateAll set.
 */
package com.example.gestordocumentos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.gestordocumentos.ViewIds;

public class SelectorDocumentacionLayoutBinding extends SelectorDocumentacionLayoutBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    // View id -> index in the bindings array
    private static final SparseIntArray viewsWithIds;

    static {
        // Seven ids fill indexes 1 to 7 and the root takes 0, which is why mapBindings is asked
        // for 8 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.selectorFirstTextView, 1);
        viewsWithIds.put(ViewIds.selectorSecondImageView, 2);
        viewsWithIds.put(ViewIds.selectorThirdTextView, 3);
        viewsWithIds.put(ViewIds.selectorThirdImageView, 4);
        viewsWithIds.put(ViewIds.selectorFourthTextView, 5);
        viewsWithIds.put(ViewIds.selectorFirstImageView, 6);
        viewsWithIds.put(ViewIds.selectorSecondTextView, 7);
    }
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    public SelectorDocumentacionLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so a change in any field never marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps nothing; executeBindings reads no variable.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll until the next one runs.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private SelectorDocumentacionLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the superclass grouped by type, so indexes are not in order:
        // selectorFirstImageView at 6 comes first.
        super(bindingComponent, root, 0, (ImageView) bindings[6], (ImageView) bindings[2], (ImageView) bindings[4], (TextView) bindings[1], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[5]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
}
