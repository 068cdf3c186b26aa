/*
 * Gathers the root and five id'd views of an inflated layout, a constraint layout, three image
 * views and a progress bar, into an array and passes them typed to the superclass. Construction
 * marks it dirty through invalidateAll, and executeBindings just clears that mark, since nothing
 * is bound.
 */
package com.example.gestordocumentos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.gestordocumentos.ViewIds;

public class VisualizadorImagenFragmentBinding extends VisualizadorImagenFragmentBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    // View id -> index in the bindings array
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.visualizadorThirdImageView, 1);
        viewsWithIds.put(ViewIds.visualizadorConstraintLayout, 2);
        viewsWithIds.put(ViewIds.visualizadorFirstImageView, 3);
        viewsWithIds.put(ViewIds.visualizadorSecondImageView, 4);
        viewsWithIds.put(ViewIds.visualizadorProgressBar, 5);
    }
    private long dirtyFlags;

    public VisualizadorImagenFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Five ids at indexes 1 to 5 plus the root at 0 make the 6 slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private VisualizadorImagenFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other three bindings, the root at bindings[0] goes to the superclass too,
        // alongside visualizadorConstraintLayout at index 2.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[1], (ProgressBar) bindings[5]);
        // Overwritten at once by invalidateAll below, which sets 1 and requests the first rebind.
        this.dirtyFlags = -1;
        // Clearing the layout tag string and then calling setRootTag ties this binding to the root
        // view in place of that string.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
}
