package com.valmemex.compras.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.compras.ComprasViewIds;

/**
 * Binding for comercio_base_fragment. It has no variables, so there is never anything to bind.
 */
public class ComercioBaseFragmentBinding extends BaseFrameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 of the bindings array. Slot 0 is the root LinearLayout.
        sViewsWithIds.put(ComprasViewIds.frameContainer, 1);
    }
    // views
    @NonNull
    private final LinearLayout layoutContainer;

    /**
     * Starts as all bits set until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;
    /**
     * The constructor of the binding.
     *
     * @param bindingComponent The binding component of the binding.
     * @param root             Root View for DataBinder.
     */
    public ComercioBaseFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 for the root container and index 1 for the frame container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes,
                sViewsWithIds));
    }

    /**
     * Executes the data variables of the binding adapter.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag. No expression is evaluated.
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
            // Any nonzero value makes hasPendingBindings report true until executeBindings runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object property, int fieldId) {
        switch(index) {

            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {  boolean variableSet = true;
        return variableSet;
    }



    /**
     * Private Constructor
     *
     * @param bindingComponent The {@link androidx.databinding.DataBindingComponent} used by data binding.
     * @param root The view that is being bound.
     * @param bindings The views found in the layout, indexed by binding position.
     */
    private ComercioBaseFragmentBinding(@Nullable DataBindingComponent bindingComponent,
                                        @NonNull View root, @NonNull Object[] bindings) {
        // Index 1 is cast to FrameLayout and index 0 to LinearLayout. The slot numbers must match
        // sViewsWithIds and the root position.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1]);

        // The field is final and must be assigned before invalidateAll triggers a rebind.
        this.layoutContainer = (LinearLayout) bindings[0];
        this.layoutContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
