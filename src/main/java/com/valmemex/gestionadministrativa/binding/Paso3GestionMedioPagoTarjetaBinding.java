/*
 * Two-way binds an observaciones text field to a MutableLiveData<String> on
 * Paso3_GestionMedioPagoTarjetaViewModel. Three dirty bits drive executeBindings: 0x1 when the
 * LiveData reports a new value, 0x2 when a new view model is set, and 0x4 on a full invalidation.
 * Each pass rereads the LiveData and registers it as observed slot 0, so value changes come back
 * through onFieldChange, then copies its text into the field. A 0x4 pass also installs a text
 * watcher whose listener writes edits back into the same LiveData.
 */
package com.valmemex.gestionadministrativa.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.gestionadministrativa.GestionAdministrativaModos;
import com.valmemex.gestionadministrativa.ViewIds;
import com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta.Paso3_GestionMedioPagoTarjetaViewModel;

public class Paso3GestionMedioPagoTarjetaBinding extends GestionMedioPagoBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two ids take slots 2 and 3. Slot 0 is the ScrollView and slot 1 the edit text.
        sViewsWithIds.put(ViewIds.containerLayout, 2);
        sViewsWithIds.put(ViewIds.observacionesLayout, 3);
    }
    // views
    @NonNull
    private final ScrollView scrollView;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener observacionesListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the user edits the field. The current text is written to
        // viewModel.getObservaciones() only when both the view model and that LiveData are
        // non-null; otherwise the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.getObservaciones()
            //         is viewModel.getObservaciones().setValue(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(observacionesEditText);
            // viewModel.getObservaciones()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelObservaciones = null;
            // viewModel
            Paso3_GestionMedioPagoTarjetaViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getObservaciones() != null
            boolean viewModelObservacionesJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelObservaciones = viewModel.getObservaciones();

                viewModelObservacionesJavaLangObjectNull = (viewModelObservaciones) != (null);
                if (viewModelObservacionesJavaLangObjectNull) {




                    viewModelObservaciones.setValue(callbackArg_0);
                }
            }
        }
    };

    // dirty flag
    private  long mDirtyFlags = -1L;

    public Paso3GestionMedioPagoTarjetaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots, 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Paso3GestionMedioPagoTarjetaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves observable slot 0, which executeBindings fills with the
        // observaciones LiveData.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                );
        this.observacionesEditText.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the next pass both rereads the text and
                // reinstalls the watcher. Assigning drops any pending 0x1 or 0x2 bits, which that
                // full pass covers anyway.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only GestionAdministrativaModos.modoAlternativo is accepted; any other id returns false and changes nothing.
        if (GestionAdministrativaModos.modoAlternativo == variableId) {
            // A non-null variable of another class makes this cast throw ClassCastException. Null
            // is accepted and clears the view model.
            setViewModel((Paso3_GestionMedioPagoTarjetaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable Paso3_GestionMedioPagoTarjetaViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps bits already pending, e.g. 0x4 | 0x2 = 0x6 before the first pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(GestionAdministrativaModos.modoAlternativo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is only ever registered with the observaciones LiveData, which is what
                // makes this cast hold.
                return onObservacionesChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onObservacionesChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelObservaciones, int fieldId) {
        // Only GestionAdministrativaModos.modoInicial counts as a change; other field ids leave the flags untouched and
        // return false.
        if (fieldId == GestionAdministrativaModos.modoInicial) {
            synchronized(this) {
                    // Marks the text for reloading on the next pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen together under the lock. A change that arrives while views are
        // being updated therefore sets fresh bits for another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelObservacionesGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelObservaciones = null;
        Paso3_GestionMedioPagoTarjetaViewModel viewModel = mViewModel;

        // Any of the three bits triggers the reload. For example, after setViewModel alone the
        // snapshot is 0x2, and 0x2 & 0x7 = 0x2.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.observaciones
                    viewModelObservaciones = viewModel.getObservaciones();
                }
                // Points slot 0 at the current LiveData, replacing whatever it watched before. A
                // swapped view model therefore stops feeding this binding through its old
                // LiveData.
                updateLiveDataRegistration(0, viewModelObservaciones);


                if (viewModelObservaciones != null) {
                    // read viewModel.observaciones.getValue()
                    viewModelObservacionesGet = viewModelObservaciones.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter leaves the view alone when the text already matches. A value that just
            // came from the inverse listener is therefore not written back into the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.observacionesEditText, viewModelObservacionesGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is attached only on a 0x4 pass, so a value change or a view model swap
            // does not add it again.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.observacionesEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, observacionesListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.observaciones
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
