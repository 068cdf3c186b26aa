/*
 * Binds the fragment_no_socio layout. The constructor walks the inflated tree once through
 * mapBindings, then hands the views it found to the base class by slot. The binding has no
 * variables and no observable fields, so its binding cycle only moves a dirty flag: construction
 * calls invalidateAll to set the flag and request a rebind, and executeBindings clears it.
 */
package com.valmemex.common.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.valmemex.common.R;

public class FragmentNoSocioBinding extends AbstractFragmentNoSocioBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noSocioLayout, 2);
        sViewsWithIds.put(R.id.swipeAnimation, 3);
        sViewsWithIds.put(R.id.swipeContainer, 4);
        sViewsWithIds.put(R.id.formLayout, 5);
        sViewsWithIds.put(R.id.formCard, 6);
        sViewsWithIds.put(R.id.searchButton, 7);
        sViewsWithIds.put(R.id.textInputtelefonoOpcionalNroAbonado, 8);
        sViewsWithIds.put(R.id.telefonoOpcionalNroAbonado, 9);
        sViewsWithIds.put(R.id.textInputTelefonoOpcional, 10);
        sViewsWithIds.put(R.id.telefonoOpcional, 11);
        sViewsWithIds.put(R.id.textInputMail, 12);
        sViewsWithIds.put(R.id.mail, 13);
        sViewsWithIds.put(R.id.textInputName, 14);
        sViewsWithIds.put(R.id.nombre_completo, 15);
        sViewsWithIds.put(R.id.textInputTelefono, 16);
        sViewsWithIds.put(R.id.telefono, 17);
        sViewsWithIds.put(R.id.telefonoOpcionalAreaAbonado, 18);
        sViewsWithIds.put(R.id.telefonoOpcionalPrefijoAbonado, 19);
        sViewsWithIds.put(R.id.buttonIngresar, 20);
        sViewsWithIds.put(R.id.buttonIngresarContacto, 21);
    }
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use when
        // they write it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports every variable id as set and stores nothing, since this class has no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0x1 keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FragmentNoSocioBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 is the size of the bindings array, one slot for each index from 0 through 21 used by
        // sViewsWithIds and the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentNoSocioBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here, not the parameter names, decides which view fills each base-class
        // parameter. Each cast must match the view type inflated at that slot, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.ImageButton) bindings[7]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ScrollView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags on the mapped views are cleared once mapping is done; setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Field initializers run before this line, so the all-ones start value of mDirtyFlags is
        // already set and gets replaced by 0x1 here.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, executing the bindings only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
