/*
 * Collects the views of an inflated card layout, the root plus twelve id'd children, into one
 * array and passes them to the superclass as typed views. No variables or observed fields feed it,
 * so its one changing field is dirtyFlags, set by invalidateAll, reported by hasPendingBindings
 * and cleared by executeBindings.
 */
package com.example.gestordocumentos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.gestordocumentos.ViewIds;

public class ImagenCarruselLayoutBinding extends DataBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    // View id -> index in the bindings array
    private static final SparseIntArray viewsWithIds;

    static {
        // Values are array indexes for mapBindings; index 0 is kept for the root, so the twelve
        // ids fill 1 to 12 and the array needs 13 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.carruselCardView, 1);
        viewsWithIds.put(ViewIds.carruselImageView, 2);
        viewsWithIds.put(ViewIds.carruselProgressBar, 3);
        viewsWithIds.put(ViewIds.carruselNinthLinearLayout, 4);
        viewsWithIds.put(ViewIds.carruselSeventhLinearLayout, 5);
        viewsWithIds.put(ViewIds.carruselThirdLinearLayout, 6);
        viewsWithIds.put(ViewIds.carruselFourthLinearLayout, 7);
        viewsWithIds.put(ViewIds.carruselFifthLinearLayout, 8);
        viewsWithIds.put(ViewIds.carruselFirstLinearLayout, 9);
        viewsWithIds.put(ViewIds.carruselSecondLinearLayout, 10);
        viewsWithIds.put(ViewIds.carruselSixthLinearLayout, 11);
        viewsWithIds.put(ViewIds.carruselEighthLinearLayout, 12);
    }
    private final CardView cardView;
    private long dirtyFlags;

    public ImagenCarruselLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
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

    private ImagenCarruselLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes a view from its index in viewsWithIds, in the superclass's parameter
        // order rather than index order; carruselFirstLinearLayout sits at 9 yet is the third view
        // passed.
        super(bindingComponent, root, 0, (CardView) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[9], (LinearLayout) bindings[10], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[11], (LinearLayout) bindings[5], (LinearLayout) bindings[12], (LinearLayout) bindings[4], (ProgressBar) bindings[3]);
        // Set only so the field is nonzero before invalidateAll, which at once replaces -1 with 1.
        this.dirtyFlags = -1;
        this.cardView = (CardView) bindings[0];
        // The root's tag held the layout string that DataBinderMapperImpl matched; clearing it and
        // calling setRootTag leaves the root tied to this binding instead.
        this.cardView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
}
