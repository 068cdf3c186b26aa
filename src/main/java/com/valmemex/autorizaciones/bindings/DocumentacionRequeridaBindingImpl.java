/*
 * Finds the required-documents RecyclerView by id in an inflated layout and passes it to
 * DocumentacionRequeridaBinding. No data is bound, so rebinding only sets and clears a dirty flag.
 */
package com.valmemex.autorizaciones.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.autorizaciones.R;

/** Binding of layout/documentacion_requerida_autorizacion_fragment_0 (views found by id; no variables). */
public class DocumentacionRequeridaBindingImpl extends DocumentacionRequeridaBinding {

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 1 holds rvItemsRequeridos and is cast to RecyclerView in the private constructor. A
        // view of another type under this id would fail that cast with ClassCastException.
        viewIds.put(R.id.rvItemsRequeridos, 1);
    }

    private long dirtyFlags = -1;

    public DocumentacionRequeridaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private DocumentacionRequeridaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending state. There are no variables or expressions to apply.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
