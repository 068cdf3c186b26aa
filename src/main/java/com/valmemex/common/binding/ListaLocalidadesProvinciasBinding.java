/*
 * Binds the lista_localidades_provincias_layout layout and exposes its container, search view and
 * recycler view through the base class. The constructor maps 5 slots, passes them to the base
 * constructor by position and marks the binding dirty through invalidateAll; executeBindings later
 * clears that flag. A view model can be passed in through setVariable.
 */
package com.valmemex.common.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valmemex.common.BindingIds;
import com.valmemex.common.R;
import com.valmemex.common.presentation.domicilio.ListaLocalidadesProvinciasViewModel;

public class ListaLocalidadesProvinciasBinding extends AbstractListaLocalidadesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.androidx_constraintlayout_widget_ConstraintLayout, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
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
        // Only id BindingIds.VIEW_MODEL (5) is accepted, and the cast throws ClassCastException if
        // another type arrives under that id. Any other id returns false.
        if (BindingIds.VIEW_MODEL == variableId) {
            setViewModel((ListaLocalidadesProvinciasViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ListaLocalidadesProvinciasViewModel ViewModel) {
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding uses bit 0x2 rather than 0x1; any non-zero value makes
                // hasPendingBindings true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ListaLocalidadesProvinciasBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: index 0 is read as container, and indexes 1 to 4 are the ids listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListaLocalidadesProvinciasBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[3]
            );
        // Only the view in slot 0 has its tag cleared before setRootTag stores the binding on the
        // root.
        this.container.setTag(null);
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
