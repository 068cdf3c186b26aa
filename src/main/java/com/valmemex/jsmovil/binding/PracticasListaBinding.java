/*
 * Binding for the practice list screen, with nine view slots mapped by id and passed to the base
 * class. Slots 0 and 1 have their tags cleared before the binding attaches itself to the root.
 * Invalidation sets a dirty flag, and executeBindings clears it without writing to any view.
 */
package com.valmemex.jsmovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valmemex.jsmovil.R;

public class PracticasListaBinding extends PracticasBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Ids map to slots 2 through 8. Slots 0 and 1 have no entry and become errorLayout and
     * sinConexionLayout in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linErrorSwipe, 2);
        sViewsWithIds.put(R.id.linSinConexionSwipe, 3);
        sViewsWithIds.put(R.id.svFiltro, 4);
        sViewsWithIds.put(R.id.linProductoNoEncontrado, 5);
        sViewsWithIds.put(R.id.swipeListadoPracticas, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.rvResultado, 8);
    }

    private long mDirtyFlags = -1;

    public PracticasListaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates nine slots, one more than the highest index (8) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
    }
    private PracticasListaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order. For example, slot 5
        // (linProductoNoEncontrado) comes fourth and slot 3 (linSinConexionSwipe) fifth, so the
        // map and this list must change together.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.SearchView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            );
        // Both layouts that lack id entries have their tags cleared before setRootTag.
        this.errorLayout.setTag(null);
        this.sinConexionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1 so hasPendingBindings reports work until the scheduled rebind runs
                // executeBindings.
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
        boolean variableSet = true;
        // Returns true for any id even though nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending flag only; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
