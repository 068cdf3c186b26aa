/*
 * Keeps the observaciones text field of the CBU payment step in step with the view model's
 * observaciones LiveData, in both directions. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes a snapshot of the bits and does
 * the view work. Typing goes back through observacionesListener into the LiveData, and that change
 * sets the field bit again.
 */
package com.valmemex.gestionadministrativa.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.valmemex.gestionadministrativa.GestionAdministrativaModos;
import com.valmemex.gestionadministrativa.R;
import com.valmemex.gestionadministrativa.presentation.mediospago.cbu.Paso2_GestionMedioPagoCBUViewModel;

/** Binding of paso_2_medio_pago_cbu: observaciones bound both ways to the view model's LiveData. */
public class GestionMedioPagoCbuBinding extends ViewDataBinding {

    /**
     * Maps the field's view id to binding slot 1; slot 0 is the root, so mapBindings is asked for
     * 2 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etObservaciones, 1);
    }
    @NonNull
    public final TextInputEditText etObservaciones;
    @Nullable
    private Paso2_GestionMedioPagoCBUViewModel mViewModel;
    /**
     * Bits: 0x1 means the observed LiveData changed, 0x2 a new view model, and 0x4 a full
     * invalidation. The field starts with all bits set, and the constructor's invalidateAll
     * replaces that with 0x4.
     */
    private long mDirtyFlags = -1L;

    private final InverseBindingListener observacionesListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the field into the LiveData on each text change; with no view model or no
            // LiveData, the typed text stays only in the view.
            Paso2_GestionMedioPagoCBUViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getObservaciones() != null) {
                viewModel.getObservaciones().setValue(TextViewBindingAdapter.getTextString(etObservaciones));
            }
        }
    };

    public GestionMedioPagoCbuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private GestionMedioPagoCbuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, the observaciones LiveData that executeBindings registers.
        super(bindingComponent, root, 1);
        this.etObservaciones = (TextInputEditText) bindings[1];
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags rather than ORing them, then schedules the pass that also installs
        // the text watcher.
        synchronized (this) { mDirtyFlags = 0x4L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false, which tells the caller that this layout does not
        // take that variable.
        if (GestionAdministrativaModos.modoAlternativo != variableId) return false;
        setViewModel((Paso2_GestionMedioPagoCBUViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable Paso2_GestionMedioPagoCBUViewModel viewModel) {
        this.mViewModel = viewModel;
        // Bit 0x2 makes the next pass register on the new view model's LiveData, or drop the
        // registration when the model is null.
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(GestionAdministrativaModos.modoAlternativo);
        super.requestRebind();
    }

    @Nullable
    public Paso2_GestionMedioPagoCBUViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only changes of local field 0 reported with GestionAdministrativaModos.modoInicial
        // count; returning true makes the library schedule a rebind.
        if (localFieldId != 0 || fieldId != GestionAdministrativaModos.modoInicial) return false;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets bits for the next pass instead of being lost.
        synchronized (this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        MutableLiveData<String> observaciones = mViewModel != null ? mViewModel.getObservaciones() : null;
        // Example: after construction and setViewModel the flags are 0x6, so both blocks run; a
        // later LiveData change gives 0x1, and only the text is refreshed. The text adapter skips
        // setText when the content is unchanged, so an echo of typed text does not rewrite the
        // field.
        if ((dirtyFlags & 0x7L) != 0) {
            updateLiveDataRegistration(0, observaciones);
            TextViewBindingAdapter.setText(etObservaciones, observaciones != null ? observaciones.getValue() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full invalidation, so the watcher is attached once and not again on
            // each value change.
            TextViewBindingAdapter.setTextWatcher(etObservaciones, null, null, null, observacionesListener);
        }
    }
}
